/*
 * Packs a short link request id and its result into the JSON dispatched with short link events, so
 * each answer can be matched to its request.
 */
package com.singular.events;

import com.singular.utils.Errors;

import org.json.JSONObject;

public class SingularReferrerShortLinkEvent
{
    public static String formatForEvent( String requestId , String value )
    {
        JSONObject data = new JSONObject();
        try
        {
            data.put( "requestId" , requestId );
            data.put( "data" , value );
        }
        catch ( Exception e )
        {
            Errors.handleException( e );
        }
        return data.toString();
    }
}
