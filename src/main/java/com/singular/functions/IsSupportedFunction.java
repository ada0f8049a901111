/*
 * Reports support as true on Android API level 14 (Ice Cream Sandwich) and above, and false below
 * it.
 */
package com.singular.functions;

import android.os.Build;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.distriqt.core.utils.IExtensionContext;
import com.singular.utils.Errors;

public class IsSupportedFunction implements FREFunction
{
    @Override
    public FREObject call( FREContext context , FREObject[] args )
    {
        FREObject result = null;

        try
        {
            boolean isSupported = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);
            result = FREObject.newObject( isSupported );
        }
        catch ( Exception e )
        {
            // Unlike the other functions, errors here are reported with the context passed along,
            // and the result stays null.
            Errors.handleException( (IExtensionContext)context , e );
        }

        return result;
    }
}
