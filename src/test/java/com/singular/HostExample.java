/*
 * Plays the AIR runtime's part: it opens a Robolectric activity from a link intent, gives it to a
 * context from SingularExtension, calls each function by name and prints the answers, then prints
 * the status events the context dispatched and the lines Singular recorded as sent. init goes
 * straight through the controller before the tracking calls, because Singular accepts sends only
 * after a successful init.
 */
package com.singular;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.singular.sdk.Singular;
import com.singular.sdk.SingularConfig;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the AIR runtime's part: hands an activity opened by a link to the extension's context and
 * calls the context's functions by name. Run it with: mvn -q test -Dtest=HostExample
 */
@RunWith( RobolectricTestRunner.class )
public class HostExample
{
    @Test
    public void run()
    {
        // The _p parameter becomes the passthrough of the link event that init dispatches, so that
        // event, printed at the end, carries spring.
        Intent intent = new Intent( Intent.ACTION_VIEW , Uri.parse( "https://example.com/open?_p=spring" ) );
        FREContext context = new SingularExtension().createContext( null );
        // Set before controller() is first reached, because creating the controller registers it
        // on this activity's application.
        context.activity = Robolectric.buildActivity( Activity.class , intent ).setup().get();
        Map<String, FREFunction> functions = context.getFunctions();

        System.out.println( "isSupported: " + functions.get( "isSupported" ).call( context , null ).getAsBool() );
        System.out.println( "init: " + ((SingularContext)context).controller().init( new SingularConfig( "apiKey" , "secret" ) ) );
        System.out.println( "event: " + functions.get( "event" ).call( context , new FREObject[] {
                FREObject.newObject( "level_up" ) , FREObject.newObject( "{\"level\":2}" ) } ).getAsBool() );
        System.out.println( "revenue: " + functions.get( "revenue" ).call( context , new FREObject[] {
                FREObject.newObject( "purchase" ) , FREObject.newObject( 4.99 ) , FREObject.newObject( "gems" ) ,
                FREObject.newObject( "receipt" ) , FREObject.newObject( "signature" ) , FREObject.newObject( 1 ) ,
                FREObject.newObject( 4.99 ) } ).getAsBool() );
        // The null fourth argument gives no extra parameters; the answer is a request id, and the
        // link comes back as a separate event carrying that id.
        System.out.println( "createReferrerShortLink: " + functions.get( "createReferrerShortLink" ).call( context , new FREObject[] {
                FREObject.newObject( "https://example.com/invite" ) , FREObject.newObject( "friend" ) ,
                FREObject.newObject( "42" ) , null } ).getAsString() );

        for( String[] event : context.events )
        {
            System.out.println( "event " + event[ 0 ] + ": " + event[ 1 ] );
        }
        System.out.println( "Singular.sent: " + Singular.sent );
    }
}
