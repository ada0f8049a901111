/*
 * Native side of one extension context: getFunctions maps the names ActionScript calls to function
 * objects, controller() lazily creates one SingularController and hooks it into the application's
 * activity lifecycle, dispatchEvent turns the controller's reports into status events, and dispose
 * unhooks the controller again.
 */
package com.singular;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.distriqt.core.utils.IExtensionContext;
import com.singular.controller.SingularController;
import com.singular.functions.CreateReferrerShortLinkFunction;
import com.singular.functions.EventFunction;
import com.singular.functions.IsSupportedFunction;
import com.singular.functions.RevenueFunction;

import java.util.HashMap;
import java.util.Map;

public class SingularContext extends FREContext implements IExtensionContext
{
    private SingularController _controller;


    /**
     * Creates the controller on first use and registers it for the activity lifecycle callbacks.
     */
    public SingularController controller()
    {
        // Created on the first call only, so every caller shares one instance; getActivity() must
        // already return an activity here, because it is dereferenced to register.
        if( _controller == null )
        {
            _controller = new SingularController( this );
            // Registered on the application, so the controller hears the lifecycle of every
            // activity in it, not only this context's.
            getActivity().getApplication().registerActivityLifecycleCallbacks( _controller );
        }
        return _controller;
    }


    @Override
    public Map<String, FREFunction> getFunctions()
    {
        Map<String, FREFunction> functionMap = new HashMap<>();

        functionMap.put( "isSupported" , new IsSupportedFunction() );
        functionMap.put( "event" , new EventFunction() );
        functionMap.put( "revenue" , new RevenueFunction() );
        functionMap.put( "createReferrerShortLink" , new CreateReferrerShortLinkFunction() );

        return functionMap;
    }


    @Override
    public void dispatchEvent( String code , String data )
    {
        dispatchStatusEventAsync( code , data );
    }


    @Override
    public void dispose()
    {
        if( _controller != null )
        {
            // Unregistered before disposal so no later lifecycle callback reaches a disposed
            // controller.
            getActivity().getApplication().unregisterActivityLifecycleCallbacks( _controller );
            _controller.dispose();
        }
    }
}
