/*
 * Serialises a resolved link into the JSON string dispatched as the data of a link event.
 */
package com.singular.events;

import com.singular.sdk.SingularLinkParams;
import com.singular.utils.Errors;

import org.json.JSONObject;

public class SingularLinkEvent
{
    public static String formatForEvent( SingularLinkParams params )
    {
        JSONObject data = new JSONObject();
        try
        {
            data.put( "deeplink" , params.getDeeplink() );
            // A null passthrough, as for a link without _p, leaves the key out, since
            // JSONObject.put removes a key given null.
            data.put( "passthrough" , params.getPassthrough() );
            data.put( "isDeferred" , params.isDeferred() );
        }
        catch ( Exception e )
        {
            Errors.handleException( e );
        }
        return data.toString();
    }
}
