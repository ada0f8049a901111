/*
 * Reads channel, campaign, a third string and optional JSON extras from the call arguments, asks
 * the controller to start a referrer short link, and returns the controller's request id as a
 * string. The link itself arrives later as an event carrying that id.
 */
package com.singular.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.singular.SingularContext;
import com.singular.controller.SingularController;
import com.singular.utils.Errors;

import org.json.JSONObject;

public class CreateReferrerShortLinkFunction implements FREFunction
{
    @Override
    public FREObject call( FREContext context , FREObject[] args )
    {

        FREObject result = null;

        try
        {
            String channel = args[ 0 ].getAsString();
            String campaign = args[ 1 ].getAsString();
            String shortlinkID = args[ 2 ].getAsString();
            // serialized JSON of extra parameters, empty when not supplied
            String extrasRaw = ( args[ 3 ] == null ) ? "{}" : args[ 3 ].getAsString();

            // Invalid JSON in the extras argument throws here; the exception is handled and null
            // is returned instead of a request id.
            JSONObject extras = new JSONObject( extrasRaw );

            SingularController controller = ((SingularContext)context).controller();

            String requestId = controller.createReferrerShortLink( channel, campaign, shortlinkID, extras );

            result = FREObject.newObject( requestId );
        }
        catch ( Exception e )
        {
            Errors.handleException( e );
        }

        return result;
    }
}
