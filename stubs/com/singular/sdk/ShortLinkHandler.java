// Stand-in for the Singular SDK (an attribution service): told how a short link request ended.
package com.singular.sdk;

public interface ShortLinkHandler
{
    void onSuccess( String shortLinkURL );

    void onError( String error );
}
