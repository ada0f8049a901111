/*
 * Debug logging that formats message with args, String.format style, before logging it.
 */
package com.singular.utils;

import android.util.Log;

public class Logger
{
    public static void d( String tag , String message , Object... args )
    {
        Log.d( tag , String.format( message , args ) );
    }
}
