// Stand-in for the AIR runtime's FREExtension: the class the runtime loads to create contexts.
package com.adobe.fre;

/**
 * Lacks the initialize and dispose methods that AIR's FREExtension has.
 */
public interface FREExtension
{
    FREContext createContext( String contextType );
}
