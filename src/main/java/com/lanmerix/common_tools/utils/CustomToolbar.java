package com.lanmerix.common_tools.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

/**
 * Toolbar whose navigation icon, overflow icon and menu items can be given one colour, so they
 * stay readable on the header colour. Items added later (the options menu is built after the
 * colour is set) are coloured on the next layout.
 */
public class CustomToolbar extends Toolbar {

    private Integer itemColor = null;

    public CustomToolbar(Context context) {
        super(context);
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setItemColor(int color) {
        itemColor = color;
        applyItemColor();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyItemColor();
    }

    private void applyItemColor() {
        if (itemColor == null) {
            return;
        }
        tint(getNavigationIcon());
        tint(getOverflowIcon());
        Menu menu = getMenu();
        for (int i = 0; i < menu.size(); i++) {
            tint(menu.getItem(i).getIcon());
        }
        // Menu items shown as text are text views inside the action menu view.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ActionMenuView) {
                ActionMenuView menuView = (ActionMenuView) child;
                for (int j = 0; j < menuView.getChildCount(); j++) {
                    if (menuView.getChildAt(j) instanceof TextView) {
                        ((TextView) menuView.getChildAt(j)).setTextColor(itemColor);
                    }
                }
            }
        }
    }

    private void tint(Drawable drawable) {
        if (drawable != null) {
            drawable.setColorFilter(itemColor, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
