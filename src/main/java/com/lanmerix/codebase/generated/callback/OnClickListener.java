/*
 * Adapts a standard Android click to a shared Listener callback, tagging each click with the fixed
 * source id given at construction so one listener can serve many views.
 */
package com.lanmerix.codebase.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;
    public OnClickListener(Listener mListener, int mSourceId) {
        this.mListener = mListener;
        this.mSourceId = mSourceId;
    }
    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
