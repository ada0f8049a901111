// Stand-in for distriqt's core library: turns the application's activity lifecycle callbacks into
// onStart, onRestart, onResume, onPause, onStop and onDestroy.
package com.distriqt.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public abstract class ActivityStateListener implements Application.ActivityLifecycleCallbacks
{
    private boolean _stopped;

    public abstract void onStart();
    public abstract void onRestart();
    public abstract void onResume();
    public abstract void onPause();
    public abstract void onStop();
    public abstract void onDestroy();

    @Override public void onActivityCreated( Activity activity , Bundle state ) {}
    @Override public void onActivitySaveInstanceState( Activity activity , Bundle state ) {}
    @Override public void onActivityResumed( Activity activity ) { onResume(); }
    @Override public void onActivityPaused( Activity activity ) { onPause(); }
    @Override public void onActivityDestroyed( Activity activity ) { onDestroy(); }

    @Override
    public void onActivityStarted( Activity activity )
    {
        if( _stopped ) onRestart();
        _stopped = false;
        onStart();
    }

    @Override
    public void onActivityStopped( Activity activity )
    {
        _stopped = true;
        onStop();
    }
}
