/*
 * Runs the extension against the in-memory Singular class: each test calls functions by name or
 * the controller directly, then checks the status events the context recorded and the lines
 * Singular recorded as sent. setUp initialises a fresh context and resets the SDK's static state
 * first.
 */
package com.singular;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.adobe.fre.FREObject;
import com.singular.controller.SingularController;
import com.singular.controller.SingularPurchaseObject;
import com.singular.sdk.Singular;
import com.singular.sdk.SingularConfig;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith( RobolectricTestRunner.class )
public class SingularExtensionTest
{
    private ActivityController<Activity> activity;
    private SingularContext context;
    private SingularController controller;

    @Before
    public void setUp()
    {
        // setup() takes the activity through create, start and resume before any controller
        // exists, so only later lifecycle changes reach the controllers.
        activity = Robolectric.buildActivity( Activity.class , new Intent( Intent.ACTION_VIEW , Uri.parse( "https://example.com/a?_p=promo" ) ) ).setup();
        context = newContext();
        controller = context.controller();
        assertTrue( controller.init( new SingularConfig( "key" , "secret" ) ) );
        // Drops the link event that init just dispatched, so each test sees only its own events.
        context.events.clear();
        // Singular keeps sent, its global properties and its stopped flag in static fields, which
        // carry over from test to test unless they are reset here.
        Singular.sent.clear();
        Singular.clearGlobalProperties();
        Singular.resumeAllTracking();
    }

    private SingularContext newContext()
    {
        // Every context made here shares the one activity, and so one application, whose lifecycle
        // callbacks reach all of their controllers.
        SingularContext created = (SingularContext)new SingularExtension().createContext( null );
        created.activity = activity.get();
        return created;
    }

    private FREObject call( String function , Object... args )
    {
        FREObject[] objects = new FREObject[ args.length ];
        for( int i = 0 ; i < args.length ; i++ )
        {
            // A null or any other type leaves the slot null; the checks are separate, so 3 becomes
            // an int and 0.5 a double.
            if( args[ i ] instanceof String ) objects[ i ] = FREObject.newObject( (String)args[ i ] );
            if( args[ i ] instanceof Integer ) objects[ i ] = FREObject.newObject( (int)args[ i ] );
            if( args[ i ] instanceof Double ) objects[ i ] = FREObject.newObject( (double)args[ i ] );
        }
        return context.getFunctions().get( function ).call( context , objects );
    }

    private JSONObject onlyEvent( String code ) throws Exception
    {
        assertEquals( 1 , context.events.size() );
        assertEquals( code , context.events.get( 0 )[ 0 ] );
        return new JSONObject( context.events.get( 0 )[ 1 ] );
    }

    @Test
    public void isSupportedAnswersTrue()
    {
        assertTrue( call( "isSupported" ).getAsBool() );
    }

    @Test
    public void initResolvesTheIntentLink() throws Exception
    {
        // setUp already ran init and cleared its event, so this second init resolves the same
        // intent again and leaves exactly one new event.
        assertTrue( controller.init( new SingularConfig( "key" , "secret" ) ) );
        JSONObject link = onlyEvent( "singular_link_resolved" );
        assertEquals( "https://example.com/a?_p=promo" , link.getString( "deeplink" ) );
        assertEquals( "promo" , link.getString( "passthrough" ) );
        assertFalse( link.getBoolean( "isDeferred" ) );
    }

    @Test
    public void eventSendsAttributesOrNone()
    {
        assertTrue( call( "event" , "play" , "{\"level\":2}" ).getAsBool() );
        assertTrue( call( "event" , "quit" , null ).getAsBool() );
        // Malformed attributes make the function answer null and send nothing, so only two lines
        // reach Singular; a null attributes string sends the name alone.
        assertNull( call( "event" , "bad" , "{level" ) );
        assertEquals( List.of( "event play {\"level\":2}" , "event quit" ) , Singular.sent );
    }

    @Test
    public void revenueSendsAmountOnlyUnlessReceiptIsComplete()
    {
        // With every purchase detail given, the full line goes out; the next three calls, with a
        // null product id, a price of 0.0 and a NaN price, each fall back to the amount-only line.
        assertTrue( call( "revenue" , "buy" , 2.5 , "sku" , "receipt" , "signature" , 3 , 0.5 ).getAsBool() );
        call( "revenue" , "buy" , 2.5 , null , "receipt" , "signature" , 3 , 0.5 );
        call( "revenue" , "buy" , 2.5 , "sku" , "receipt" , "signature" , 3 , 0.0 );
        call( "revenue" , "buy" , 2.5 , "sku" , "receipt" , "signature" , 3 , Double.NaN );
        // A missing quantity makes the function answer null and send nothing: six revenue calls
        // leave only five lines below.
        assertNull( call( "revenue" , "buy" , 2.5 , "sku" , "receipt" , "signature" , null , 0.5 ) );
        SingularPurchaseObject purchase = new SingularPurchaseObject();
        // The purchase overload passes the object on as is, so its line ends with the object's
        // toString.
        assertTrue( controller.revenue( "buy" , 2.5 , purchase ) );
        assertEquals( List.of( "revenue buy 2.5 sku receipt signature 3 0.5" , "revenue buy 2.5" , "revenue buy 2.5" ,
                "revenue buy 2.5" , "revenue buy 2.5 " + purchase ) , Singular.sent );
    }

    @Test
    public void shortLinkSuccessCarriesTheRequestId() throws Exception
    {
        // The function answers with a request id at once, and the success event carries the same
        // id.
        String requestId = call( "createReferrerShortLink" , "https://example.com/i" , "spring" , "42" , "{\"x\":\"1\"}" ).getAsString();
        JSONObject success = onlyEvent( "referrer_short_link_success" );
        assertEquals( requestId , success.getString( "requestId" ) );
        // campaign and content follow the base link in that order, then each extras key, here x=1.
        assertEquals( "https://example.com/i?campaign=spring&content=42&x=1" , success.getString( "data" ) );
    }

    @Test
    public void shortLinkErrorCarriesTheRequestId() throws Exception
    {
        // Malformed extras answer null and dispatch nothing, which is why onlyEvent still finds
        // exactly one event after the next call.
        assertNull( call( "createReferrerShortLink" , "https://example.com/i" , "spring" , "42" , "{x" ) );
        // A channel that is not an http(s) link makes Singular report an error, which still comes
        // back under the request id the function returned.
        String requestId = call( "createReferrerShortLink" , "nowhere" , "spring" , "42" , null ).getAsString();
        assertEquals( requestId , onlyEvent( "referrer_short_link_error" ).getString( "requestId" ) );
    }

    @Test
    public void adRevenueNeedsTheRequiredKeys() throws Exception
    {
        // org.json's lenient parser accepts these unquoted keys and single-quoted values; adUnitId
        // and precision follow the three required values in the sent line.
        assertTrue( controller.adRevenue( new JSONObject( "{adPlatform:'admob',currency:'USD',revenue:0.25,adUnitId:'u1',precision:'high'}" ) ) );
        assertFalse( controller.adRevenue( new JSONObject( "{adPlatform:'admob',revenue:0.25}" ) ) );
        assertEquals( List.of( "adRevenue {adPlatform=admob, currency=USD, revenue=0.25, adUnitId=u1, precision=high}" ) , Singular.sent );
    }

    @Test
    public void deviceTokenAndTrackingConsentAreSent()
    {
        controller.setDeviceToken( "t0k3n" );
        controller.trackingOptIn();
        controller.trackingUnder13();
        assertEquals( List.of( "token t0k3n" , "trackingOptIn" , "trackingUnder13" ) , Singular.sent );
    }

    @Test
    public void globalProperties() throws Exception
    {
        assertTrue( controller.setGlobalProperty( "a" , "1" , false ) );
        // Without overwrite an existing key keeps its value 1 and the call answers false; with
        // overwrite b goes from 3 to 4.
        assertFalse( controller.setGlobalProperty( "a" , "2" , false ) );
        controller.setGlobalProperty( "b" , "3" , true );
        controller.setGlobalProperty( "b" , "4" , true );
        // Changing the returned object does not reach the stored properties, so c is missing
        // below.
        controller.getGlobalProperties().put( "c" , "5" );
        assertEquals( "{\"a\":\"1\",\"b\":\"4\"}" , controller.getGlobalProperties().toString() );
        controller.unsetGlobalProperty( "a" );
        assertEquals( "{\"b\":\"4\"}" , controller.getGlobalProperties().toString() );
        controller.clearGlobalProperties();
        assertEquals( 0 , controller.getGlobalProperties().length() );
    }

    @Test
    public void limitDataSharingAnswersTheValueReadBack()
    {
        assertTrue( controller.limitDataSharing( true ) );
        assertTrue( controller.getLimitDataSharing() );
        assertFalse( controller.limitDataSharing( false ) );
    }

    @Test
    public void stopAndResumeAllTracking()
    {
        controller.stopAllTracking();
        assertTrue( controller.isAllTrackingStopped() );
        controller.resumeAllTracking();
        assertFalse( controller.isAllTrackingStopped() );
    }

    @Test
    public void resumeInitialisesAgainOnlyAfterInit() throws Exception
    {
        SingularContext uninitialised = newContext();
        uninitialised.controller();
        // Both controllers hear the resume, yet only the one initialised in setUp runs init again;
        // Singular's static init state does not make the other one act, so its context stays
        // empty.
        activity.pause().resume();
        assertTrue( uninitialised.events.isEmpty() );
        assertEquals( "promo" , onlyEvent( "singular_link_resolved" ).getString( "passthrough" ) );
    }

    @Test
    public void disposedControllerHearsNoResume()
    {
        // dispose unregisters the controller, so the following resume reaches nothing and no event
        // appears.
        context.dispose();
        activity.pause().resume();
        assertTrue( context.events.isEmpty() );
    }
}
