/*
 * Callback for a click on a list row, giving the view and its position.
 */
package com.lanmerix.arbrowser;

import android.view.View;

public interface RecyclerViewClickListener {
    void recyclerViewListClicked(View v, int position);
}
