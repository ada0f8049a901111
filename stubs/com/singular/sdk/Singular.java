// Stand-in for the Singular SDK (an attribution service), kept in memory: each call that would be
// sent is accepted only after a successful init and while tracking runs, and is then added as a
// line of its values to sent.
package com.singular.sdk;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Singular
{
    public static final List<String> sent = new ArrayList<>();

    private static final Map<String, String> _globalProperties = new HashMap<>();
    private static boolean _initialised;
    private static boolean _stopped;
    private static boolean _limitDataSharing;

    public static boolean init( Context context , SingularConfig config )
    {
        _initialised = !TextUtils.isEmpty( config.apiKey ) && !TextUtils.isEmpty( config.secret );
        Uri link = config.intent == null ? null : config.intent.getData();
        if( _initialised && config.linkHandler != null && link != null )
        {
            // Here the intent URL itself becomes the deeplink, _p the passthrough, never deferred,
            // at once; the Singular SDK gets these by resolving the link through its service.
            config.linkHandler.onResolved( new SingularLinkParams( link.toString() , link.getQueryParameter( "_p" ) , false ) );
        }
        return _initialised;
    }

    private static boolean send( Object... values )
    {
        if( !_initialised || _stopped ) return false;
        // Kept in memory only here; the Singular SDK sends events on to its service.
        sent.add( TextUtils.join( " " , values ) );
        return true;
    }

    public static boolean event( String name ) { return send( "event" , name ); }
    public static boolean eventJSON( String name , JSONObject args ) { return send( "event" , name , args ); }
    public static boolean revenue( String name , double amount ) { return send( "revenue" , name , amount ); }
    public static boolean revenue( String name , double amount , Object purchase ) { return send( "revenue" , name , amount , purchase ); }

    public static boolean revenue( String name , double amount , String productId , String receipt , String signature , int quantity , double price )
    {
        return send( "revenue" , name , amount , productId , receipt , signature , quantity , price );
    }

    public static void adRevenue( SingularAdData data ) { send( "adRevenue" , data ); }
    public static void setFCMDeviceToken( String token ) { send( "token" , token ); }
    public static void trackingOptIn() { send( "trackingOptIn" ); }
    public static void trackingUnder13() { send( "trackingUnder13" ); }

    public static void createReferrerShortLink( String channel , String campaign , String content , JSONObject extras , ShortLinkHandler handler )
    {
        if( !channel.matches( "https?://.+" ) )
        {
            handler.onError( "not a link: " + channel );
            return;
        }
        // Builds the link locally and answers at once here; the Singular SDK asks its service for
        // a short link and answers the handler later.
        Uri.Builder link = Uri.parse( channel ).buildUpon()
                .appendQueryParameter( "campaign" , campaign )
                .appendQueryParameter( "content" , content );
        for( Iterator<String> keys = extras.keys() ; keys.hasNext() ; )
        {
            String key = keys.next();
            link.appendQueryParameter( key , extras.optString( key ) );
        }
        handler.onSuccess( link.build().toString() );
    }

    public static boolean setGlobalProperty( String key , String value , boolean overwrite )
    {
        if( !overwrite && _globalProperties.containsKey( key ) ) return false;
        _globalProperties.put( key , value );
        return true;
    }

    public static Map<String, String> getGlobalProperties() { return _globalProperties; }
    public static void unsetGlobalProperty( String key ) { _globalProperties.remove( key ); }
    public static void clearGlobalProperties() { _globalProperties.clear(); }

    public static void limitDataSharing( boolean limit ) { _limitDataSharing = limit; }
    public static boolean getLimitDataSharing() { return _limitDataSharing; }

    public static void stopAllTracking() { _stopped = true; }
    public static void resumeAllTracking() { _stopped = false; }
    public static boolean isAllTrackingStopped() { return _stopped; }
}
