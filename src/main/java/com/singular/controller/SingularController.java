/*
 * Bridges calls from the extension layer to the static Singular SDK, logging each call and passing
 * the SDK's result back unchanged in most methods. init stores the configuration, attaches the
 * activity's launch intent with a link handler, and initialises the SDK. onResume repeats that
 * with the stored configuration, so init must run first for resumes to have any effect.
 * Asynchronous outcomes reach the caller as events dispatched through the extension context:
 * resolved links, and short-link results tagged with a request id that createReferrerShortLink
 * returns at once. Global properties, data-sharing limits and tracking switches are forwarded
 * directly to the SDK.
 */
package com.singular.controller;

import com.distriqt.core.ActivityStateListener;
import com.distriqt.core.utils.IExtensionContext;
import com.singular.events.SingularLinkEvent;
import com.singular.events.SingularReferrerShortLinkEvent;
import com.singular.sdk.ShortLinkHandler;
import com.singular.sdk.Singular;
import com.singular.sdk.SingularAdData;
import com.singular.sdk.SingularConfig;
import com.singular.sdk.SingularLinkHandler;
import com.singular.sdk.SingularLinkParams;
import com.singular.utils.Errors;
import com.singular.utils.Logger;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class SingularController extends ActivityStateListener
{
    /**
     * Log tag used for every debug message from this class.
     */
    public static final String TAG = SingularController.class.getSimpleName();


    /**
     * Configuration from the last init call; it stays null until init runs, and onResume uses it
     * to decide whether to re-initialise.
     */
    private SingularConfig _config;

    /**
     * Supplies the current activity for initialisation and the channel through which every
     * asynchronous result is dispatched as an event.
     */
    private IExtensionContext _extContext;


    public SingularController( IExtensionContext context )
    {
        _extContext = context;
    }



    public void dispose()
    {
    }


    /**
     * Returns true unconditionally; no platform check is made at this level.
     */
    public boolean isSupported()
    {
        return true;
    }

    /**
     * Initialises Singular with the given configuration and registers the singular link handler
     *
     * @param config Singular configuration object
     * @return the result of initialising Singular
     */
    public boolean init( SingularConfig config )
    {
        Logger.d( TAG , "init()" );

        _config = config;
        // The link handler must be attached to the config before Singular.init reads it; the
        // handler field is set by its initialiser before the constructor body runs, so it is never
        // null here.
        config.withSingularLink( _extContext.getActivity().getIntent() , singularLinkHandler );

        return Singular.init( _extContext.getActivity() , config );
    }




    public boolean event( String eventName , JSONObject params )
    {
        Logger.d( TAG , "event( %s, %s )" , eventName , params == null ? "null" : params.toString() );

        // Only a null params object selects the plain event call; any JSONObject, even an empty
        // one, goes through eventJSON.
        if( params == null )
        {
            return Singular.event( eventName );
        }
        else
        {
            return Singular.eventJSON( eventName , params );
        }
    }


    public boolean revenue( String eventName , double amount , SingularPurchaseObject attr )
    {
        // Only the name and amount are logged; the purchase object is passed to the SDK without
        // being inspected.
        Logger.d( TAG , "revenue( %s, %.2f )" , eventName , amount );

        return Singular.revenue( eventName , amount , attr );
    }


    public boolean revenue( String eventName , double amount , String productId , String receipt , String receiptSignature , int quantity , double price )
    {
        Logger.d( TAG , "revenue( %s, %.2f )" , eventName , amount );

        // Falls back to the plain revenue call when any receipt field is null or the price is not
        // above zero; the negated comparison also sends a NaN price to the fallback. For example,
        // a price of 0.0 with all three strings present still records only the name and amount.
        if( productId == null || receipt == null || receiptSignature == null || !( price > 0.0 ) )
        {
            return Singular.revenue( eventName , amount );
        }
        else
        {
            return Singular.revenue( eventName , amount , productId , receipt , receiptSignature , quantity, price );
        }
    }



    public String createReferrerShortLink( String channel, String campaign, String content, JSONObject extras )
    {
        Logger.d( TAG , "createReferrerShortLink( %s, %s , %s )" , channel, campaign, content  );

        // A fresh random id is returned to the caller right away so it can match the later success
        // or error event, which carries the same id, to this request.
        final String requestId = UUID.randomUUID().toString();

        // The SDK reports back through this handler asynchronously, so the link itself is never
        // returned from this method, only delivered by event.
        Singular.createReferrerShortLink( channel, campaign, content, extras, new ShortLinkHandler()
        {
            @Override
            public void onSuccess(String shortlink)
            {
                Logger.d( TAG , "createReferrerShortLink::onSuccess( %s )" , shortlink );
                // The success payload pairs the request id with the created link; the error
                // payload below pairs it with the error text instead.
                _extContext.dispatchEvent( "referrer_short_link_success", SingularReferrerShortLinkEvent.formatForEvent( requestId, shortlink ) );
            }

            @Override
            public void onError(String error)
            {
                Logger.d( TAG , "createReferrerShortLink::onError( %s )" , error );
                _extContext.dispatchEvent( "referrer_short_link_error", SingularReferrerShortLinkEvent.formatForEvent( requestId, error ) );
            }
        });

        return requestId;
    }

    /**
     * Converts json data to SingularAdData object and sends ad revenue event to Singular.
     *
     * @param data JSON object that contains Ad revenue data.
     * @return true if the ad revenue was passed to Singular, false if the data could not be read
     */
    public boolean adRevenue( JSONObject data )
    {
        try
        {
            // adPlatform, currency and revenue are required: if any is absent, or data is null,
            // the exception lands in the catch below and the method returns false without sending
            // anything.
            SingularAdData adData = new SingularAdData( data.getString( "adPlatform" ) , data
                    .getString( "currency" ) , data.getDouble( "revenue" ) );

                // Each optional field is applied only when its key is present, so absent keys
                // leave that field unset on the ad data.
                if ( data.has( "networkName" )) adData.withNetworkName( data.getString( "networkName" ) );
                if ( data.has( "adType" )) adData.withAdType( data.getString( "adType" ) );
                if ( data.has( "adGroupType" )) adData.withAdGroupType( data.getString( "adGroupType" ) );
                if ( data.has( "impressionId" )) adData.withImpressionId( data.getString( "impressionId" ) );
                if ( data.has( "adPlacementName" )) adData.withAdPlacementName( data.getString( "adPlacementName" ) );
                if ( data.has( "adUnitId" )) adData.withAdUnitId( data.getString( "adUnitId" ) );
                if ( data.has( "adUnitName" )) adData.withAdUnitName( data.getString( "adUnitName" ) );
                if ( data.has( "adGroupId" )) adData.withAdGroupId( data.getString( "adGroupId" ) );
                if ( data.has( "adGroupName" )) adData.withAdGroupName( data.getString( "adGroupName" ) );
                if ( data.has( "adGroupPriority" )) adData.withAdGroupPriority( data.getString( "adGroupPriority" ) );
                if ( data.has( "precision" )) adData.withPrecision( data.getString( "precision" ) );
                if ( data.has( "placementId" )) adData.withPlacementId( data.getString( "placementId" ) );

                Singular.adRevenue( adData );
                return true;
            }
            catch ( Exception e )
            {
                Errors.handleException( e );
            }
            return false;
        }



    /**
     * Set the FCM device token for receiving push notifications
     *
     * @param token the push notification token
     */
    public void setDeviceToken( String token )
    {
        Logger.d( TAG , "setDeviceToken( %s )" , token );
        Singular.setFCMDeviceToken( token );
    }




    /**
     * Set a global property that will apply to all events passed to Singular.
     * @param key The key to use for this global parameter.
     * @param value The value of the global parameter.
     * @param overwrite - should this parameter overwrite an existing parameter with the same key
     */
    public boolean setGlobalProperty( String key, String value, boolean overwrite )
    {
        Logger.d( TAG , "setGlobalProperty( %s, %s, %b )" , key , value , overwrite );
        // Returns the SDK's boolean result unchanged.
        return Singular.setGlobalProperty( key , value , overwrite );
    }



    /**
     * Returns the global properties
     *
     * @return A JSON object containing a copy of the global properties
     */
    public JSONObject getGlobalProperties()
    {
        // Builds a new JSONObject from the SDK's map, so callers get a JSON view rather than the
        // map itself.
        JSONObject properties = new JSONObject();
        Map<String, String> map = Singular.getGlobalProperties();

        // If copying fails partway, for example on a null map, the exception is handled and the
        // object built so far is returned, possibly empty.
        try
        {
            for ( Map.Entry<String, String> entry : map.entrySet() )
            {
                properties.put( entry.getKey() , entry.getValue() );
            }
        }
        catch ( Exception e )
        {
            Errors.handleException( e );
        }

        return properties;
    }



/**
 * Removes a global property. Use this to remove a pre-existing global property
 *
 * @param key The key to use for this global parameter.
 */
public void unsetGlobalProperty( String key )
    {
                Logger.d( TAG , "unsetGlobalProperty( %s )" , key );
                Singular.unsetGlobalProperty( key );
        }

/**
 * Clears all global properties
 */
public void clearGlobalProperties()
    {
                Logger.d( TAG , "clearGlobalProperties()" );
                Singular.clearGlobalProperties();
        }




public boolean limitDataSharing( boolean limit )
    {
                Logger.d( TAG , "limitDataSharing( %b )" , limit );
                Singular.limitDataSharing( limit );
                // Reads the flag back from the SDK after setting it, so the return value reflects
                // the SDK's state rather than echoing the argument.
                return getLimitDataSharing();
        }

public boolean getLimitDataSharing()
    {
                return Singular.getLimitDataSharing();
        }


public void trackingOptIn()
    {
                Logger.d( TAG , "trackingOptIn()" );
                Singular.trackingOptIn();
        }


public void trackingUnder13()
    {
                Logger.d( TAG , "trackingUnder13()" );
                Singular.trackingUnder13();
        }




        //****************************************************************************************
        // Listen for singular link resolved...
        //****************************************************************************************

private final SingularLinkHandler singularLinkHandler = new SingularLinkHandler()
{
@Override
public void onResolved( SingularLinkParams singularLinkParams )
    {
                Logger.d( TAG , "SingularLinkHandler::onResolved()" );
                // Called by the SDK once a link from the intent attached in init is resolved; the
                // parameters are formatted into an event payload and dispatched to the extension.
                _extContext.dispatchEvent( "singular_link_resolved", SingularLinkEvent.formatForEvent( singularLinkParams ) );
        }
};



        //****************************************************************************************
        // Activity State Listener
        //****************************************************************************************

@Override
public void onStart()
    {
                // Apart from onResume, the lifecycle callbacks only log.
                Logger.d( TAG , "onStart()" );
        }

@Override
public void onStop()
    {
                Logger.d( TAG , "onStop()" );
        }

@Override
public void onPause()
    {
                Logger.d( TAG , "onPause()" );
        }

@Override
public void onResume()
    {
                Logger.d( TAG , "onResume()" );
                try
                {
                    // Each resume re-attaches the activity's current intent and re-runs init;
                    // before the first init, _config is null and nothing happens.
                    if ( _config != null )
                    {
                        init( _config );
                    }
                }
            catch ( Exception e )
                {
                    // Exceptions from re-initialisation are handled here so they do not escape the
                    // lifecycle callback.
                    Errors.handleException( e );
                }
        }

@Override
public void onDestroy()
    {
                Logger.d( TAG , "onDestroy()" );
        }

@Override
public void onRestart()
    {
                Logger.d( TAG , "onRestart()" );
        }


/**
 * The three tracking controls forward straight to the SDK; isAllTrackingStopped reads the SDK's
 * current state.
 */
public void stopAllTracking()
    {
                Logger.d( TAG , "stopAllTracking()" );
                Singular.stopAllTracking();
        }

public void resumeAllTracking()
    {
                Logger.d( TAG , "resumeAllTracking()" );
                Singular.resumeAllTracking();
        }

public boolean isAllTrackingStopped()
    {
                return Singular.isAllTrackingStopped();
        }


}
