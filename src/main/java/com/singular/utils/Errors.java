/*
 * Reports failures: every exception is logged under the tag Singular, and the context overload
 * also sends its message to ActionScript as an error event.
 */
package com.singular.utils;

import android.util.Log;

import com.distriqt.core.utils.IExtensionContext;

public class Errors
{
    public static final String TAG = "Singular";


    public static void handleException( Exception e )
    {
        Log.e( TAG , e.getMessage() , e );
    }


    /**
     * Logs the exception and reports its message to the application as an error event.
     */
    public static void handleException( IExtensionContext context , Exception e )
    {
        handleException( e );
        context.dispatchEvent( "error" , e.getMessage() );
    }
}
