/*
 * Makes every position use the single layout id passed to the constructor.
 */
package com.lanmerix.gridnavigationpage.adapter;

public abstract class SingleLayoutAdapter extends VFBaseAdapter {
    private final int layoutId;

    public SingleLayoutAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    protected int getLayoutIdForPosition(int pos) {
        return layoutId;
    }
}
