/*
 * Forwards a named event with optional JSON parameters to the controller and returns its boolean
 * result, or null if an argument cannot be read.
 */
package com.singular.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.singular.SingularContext;
import com.singular.controller.SingularController;
import com.singular.utils.Errors;

import org.json.JSONObject;

public class EventFunction implements FREFunction
{
    @Override
    public FREObject call( FREContext context , FREObject[] args )
    {
        FREObject result = null;

        try
        {
            String name = args[ 0 ].getAsString();
            // A null second argument means no parameters, which makes the controller send a plain
            // event; a string that is not valid JSON throws and yields a null result.
            JSONObject properties = ( args[ 1 ] == null ) ? null : new JSONObject( args[ 1 ].getAsString() );

            SingularController controller = ((SingularContext)context).controller();

            boolean success = controller.event( name , properties );

            result = FREObject.newObject( success );
        }
        catch( Exception e )
        {
            Errors.handleException( e );
        }

        return result;
    }
}
