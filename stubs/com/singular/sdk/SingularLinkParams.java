// Stand-in for the Singular SDK (an attribution service): the values of a resolved link.
package com.singular.sdk;

public class SingularLinkParams
{
    private final String _deeplink;
    private final String _passthrough;
    private final boolean _isDeferred;

    SingularLinkParams( String deeplink , String passthrough , boolean isDeferred )
    {
        _deeplink = deeplink;
        _passthrough = passthrough;
        _isDeferred = isDeferred;
    }

    public String getDeeplink() { return _deeplink; }
    public String getPassthrough() { return _passthrough; }
    public boolean isDeferred() { return _isDeferred; }
}
