/*
 * Entry point the runtime loads; every call gives a new SingularContext, whatever contextType is.
 */
package com.singular;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class SingularExtension implements FREExtension
{
    @Override
    public FREContext createContext( String contextType )
    {
        return new SingularContext();
    }
}
