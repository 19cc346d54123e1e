// Stand-in for AndroidAnnotations' ActivityIntentBuilder (the served api versions don't match the
// generated AboutActivity_; see HasViews): an Intent for the given activity class, started from the
// given Context.
package org.androidannotations.api.builder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class ActivityIntentBuilder<I extends ActivityIntentBuilder<I>> {
    protected final Context context;
    protected final Intent intent;
    protected Bundle lastOptions;

    public ActivityIntentBuilder(Context context, Class<?> clazz) {
        this.context = context;
        this.intent = new Intent(context, clazz);
    }

    public void start() {
        context.startActivity(intent, lastOptions);
    }
}
