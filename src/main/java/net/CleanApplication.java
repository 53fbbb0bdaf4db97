package net;

import android.app.Application;

import net.lorrivel.AppContext;

/**
 * The application: hands its Context to AppContext before any screen or service runs.
 */
public class CleanApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.set(this);
    }
}
