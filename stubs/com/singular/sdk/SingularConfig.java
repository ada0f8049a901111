// Stand-in for the Singular SDK (an attribution service): the keys, and the link handler with its intent.
package com.singular.sdk;

import android.content.Intent;

public class SingularConfig
{
    final String apiKey;
    final String secret;
    Intent intent;
    SingularLinkHandler linkHandler;

    public SingularConfig( String apiKey , String secret )
    {
        this.apiKey = apiKey;
        this.secret = secret;
    }

    public SingularConfig withSingularLink( Intent intent , SingularLinkHandler handler )
    {
        this.intent = intent;
        this.linkHandler = handler;
        return this;
    }
}
