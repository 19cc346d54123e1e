/*
 * Base application whose onCreate runs the subclass's setup with itself as context, after the
 * framework's own initialisation.
 */
package com.lanmerix.common_tools;

import android.app.Application;
import android.content.Context;

public abstract class VFBaseApplication extends Application {
    public abstract void setup(Context context);


    @Override
    public void onCreate() {
        super.onCreate();
        setup(this);
    }

}
