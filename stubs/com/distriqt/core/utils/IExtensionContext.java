// Stand-in for distriqt's core library: the context an extension's controller talks back through.
package com.distriqt.core.utils;

import android.app.Activity;

public interface IExtensionContext
{
    Activity getActivity();

    void dispatchEvent( String code , String data );
}
