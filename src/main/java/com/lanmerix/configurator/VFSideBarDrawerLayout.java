package com.lanmerix.configurator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.drawerlayout.widget.DrawerLayout;

public class VFSideBarDrawerLayout extends DrawerLayout {


    /**
     * Alows to disable touch events on the P3DK display if the sidebar is open and in LOCK_MODE_LOCKED_OPEN
     */
    private boolean m_disallowIntercept;

    public VFSideBarDrawerLayout(Context context) {
        super(context);
    }

    public VFSideBarDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VFSideBarDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While locked open, the drawer never intercepts touches, so they go on to the child
        // views.
        return !m_disallowIntercept && super.onInterceptTouchEvent(ev);
    }


    @Override
    public void setDrawerLockMode(int lockMode) {
        super.setDrawerLockMode(lockMode);
        // Only the last lock mode counts. Setting any other mode turns interception back on.
        m_disallowIntercept = lockMode == DrawerLayout.LOCK_MODE_LOCKED_OPEN;
    }
}
