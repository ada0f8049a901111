// Stand-in for the Singular SDK (an attribution service): told when a link is resolved.
package com.singular.sdk;

public interface SingularLinkHandler
{
    void onResolved( SingularLinkParams params );
}
