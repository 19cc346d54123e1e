package com.lanmerix.panic3dkit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.drawerlayout.widget.DrawerLayout;

public class P3DKDrawerLayout extends DrawerLayout {


    /**
     * Alows to disable touch events on the P3DK display if the sidebar is open and in LOCK_MODE_LOCKED_OPEN
     */
    private boolean m_disallowIntercept;

    public P3DKDrawerLayout(Context context) {
        super(context);
    }

    public P3DKDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public P3DKDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While locked open, the drawer never intercepts touches, so they go on to the child
        // views.
        return !m_disallowIntercept && super.onInterceptTouchEvent(ev);
    }


    /**
     * Lets the activity switch interception off for a single touch, e.g. on a button over the
     * player; the next setDrawerLockMode call sets it again from the lock mode.
     */
    public void setM_disallowIntercept(boolean disallowIntercept) {
        m_disallowIntercept = disallowIntercept;
    }

    @Override
    public void setDrawerLockMode(int lockMode) {
        super.setDrawerLockMode(lockMode);
        // Only the last lock mode counts. Setting any other mode turns interception back on.
        m_disallowIntercept = lockMode == DrawerLayout.LOCK_MODE_LOCKED_OPEN;
    }
}
