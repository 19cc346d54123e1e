/*
 * Binds each grid navigation entry into a fixed layout and sizes and spaces its item view at bind
 * time. The constructor copies the page's entries and its scrollable-mode flag, and converts the
 * two configured entry heights into pixels. In scrollable mode, items alternate between the even
 * and odd heights. Otherwise the row count is fitted into the center recycler's current height.
 * Each bind also sets column margins when there are several columns, and shows or hides a
 * not-downloaded overlay for entries that link to another feature.
 */
package com.lanmerix.gridnavigationpage.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.codebase.R;
import com.lanmerix.gridnavigationpage.activities.VFGridNavigationPageActivity;
import com.lanmerix.gridnavigationpage.config.VFGridNavigationPageFeature;
import com.lanmerix.gridnavigationpage.models.VFGridNavigationEntry;
import com.lanmerix.gridnavigationpage.models.VFGridNavigationPage;
import com.lanmerix.gridnavigationpage.utils.DataBindingUtils;
import com.lanmerix.gridnavigationpage.viewholder.MyViewHolder;

import java.util.List;

public class GridFeatureAdapter extends SingleLayoutAdapter {
    /**
     * Chooses between the alternating fixed heights and rows fitted to the recycler height; set
     * from the page in the constructor.
     */
    private boolean useScrollable = false;
    /**
     * Pixel heights for even and odd positions; the constructor replaces these defaults with the
     * page's values times the density.
     */
    private int evenHeight = 300;
    private int oddHeight = 200;
    private List<VFGridNavigationEntry> entryList;
    private VFGridNavigationPageActivity activity;

    public GridFeatureAdapter(int layoutId, VFGridNavigationPageFeature feature, VFGridNavigationPageActivity activity) {
        super(layoutId);
        this.entryList = feature.getGridNavigationPage().getEntries();
        this.activity = activity;
        // display density scale factor (dpi relative to 160)
        float density = activity.getResources().getDisplayMetrics().densityDpi / 160f;
        this.useScrollable = feature.getGridNavigationPage().isUseScrollableEntries();
        this.evenHeight = (int) (feature.getGridNavigationPage().getEvenEntryHeight() * density);
        this.oddHeight = (int) (feature.getGridNavigationPage().getOddEntryHeight() * density);
    }

    @Override
    protected Object getObjForPosition(int pos) {
        return entryList.get(pos);
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the page has no entry list, so the grid stays empty instead of failing on
        // size().
        if (entryList == null) {
            return 0;
        }
        return entryList.size();
    }

    @Override
    protected Object getActivity() {
        return activity;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Runs the base bind first, so the entry and activity are handed to the holder before the
        // layout parameters below are changed.
        super.onBindViewHolder(holder, position);


        VFGridNavigationPage page = ((VFGridNavigationPageActivity) getActivity()).getFeature().getGridNavigationPage();
        List<VFGridNavigationEntry> entries = page.getEntries();

        // Applies this entry's title mode to the icon and title container through the binding
        // helper.
        DataBindingUtils.bindTitleMode(holder.itemView.findViewById(R.id.iconTitleLinearContainer), entries.get(position).getTitleMode());


        if (useScrollable) {
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) holder.itemView.findViewById(R.id.iv_item_background_image).getLayoutParams();
            LinearLayout.LayoutParams iconParam = (LinearLayout.LayoutParams) holder.itemView.findViewById(R.id.iconImageView).getLayoutParams();

            // Position 0 counts as even and gets evenHeight, so the pattern starts even, odd,
            // even, and so on; the background image and the icon get the same height.
            if (position % 2 != 0) {
                param.height = oddHeight;
                iconParam.height = oddHeight;
            } else {
                param.height = evenHeight;
                iconParam.height = evenHeight;
            }

            holder.itemView.findViewById(R.id.iv_item_background_image).setLayoutParams(param);
            holder.itemView.findViewById(R.id.iconImageView).setLayoutParams(iconParam);


        } else {
            // Read on every bind; View.getHeight() is 0 until the recycler has been laid out,
            // which would make every fitted item 0 high or less.
            int totalHeight = ((VFGridNavigationPageActivity) getActivity()).getBinding().centerRecycler.getHeight();

            View root = holder.itemView.findViewById(R.id.viewholder_root);
            ViewGroup.LayoutParams rootParam = root.getLayoutParams();

            ImageView backgroundImg = holder.itemView.findViewById(R.id.iv_item_background_image);
            ViewGroup.LayoutParams img = backgroundImg.getLayoutParams();

            // An empty entry list gives the full recycler height, which also avoids a zero row
            // count.
            if (entries.size() == 0) {
                rootParam.height = totalHeight;
                img.height = totalHeight;
            } else {
                // The row count is entries divided by columns, rounded up. For example, 5
                // entries in 2 columns gives 2.5, which rounds to 3 rows, so each item gets
                // totalHeight / 3. With one row or fewer, each item takes the full height.
                double entirePage = entries.size() / ((double) page.getNumberOfColumns());

                rootParam.height = ((int) Math.ceil(entirePage)) > 1 ? (int) (totalHeight / ((double) ((int) Math.ceil(entirePage)))) : totalHeight;
                img.height = ((int) Math.ceil(entirePage)) > 1 ? (int) (totalHeight / ((double) ((int) Math.ceil(entirePage)))) : totalHeight;
            }

            // The spacing is converted to pixels and taken off each item; for example, 900 px over
            // 3 rows gives 300, and 8 dp of spacing at density 2.0 leaves 284.
            float density = activity.getResources().getDisplayMetrics().densityDpi / 160f;
            rootParam.height = (int) (rootParam.height - page.getInterItemSpace() * density);
            img.height = (int) (img.height - page.getInterItemSpace() * density);

            root.setLayoutParams(rootParam);
        }

        //margins
        if ((page.getNumberOfColumns() > 1) && (page.getInterItemSpace() > 0)) {

            // Margins are applied only with more than one column and positive spacing, and they
            // are converted from the page's units to pixels.
            float density = (holder.itemView.getContext()).getResources().getDisplayMetrics().densityDpi / 160f;

            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();

            // The item's params are first treated as FrameLayout params; a ClassCastException on
            // that first cast is thrown before any margin changes, and the catch block then
            // applies the same rules to GridLayoutManager params.
            try {
                int pos = position;
                // With 3 columns, column 0 gets only a right margin of half the spacing, column 1
                // gets half on both sides and column 2 only on the left. The top margin is kept
                // and the bottom margin is set to 0.
                if (position % page.getNumberOfColumns() == 0) {
                    ((FrameLayout.LayoutParams) params).setMargins(0, ((FrameLayout.LayoutParams) params).topMargin, (int) ((page.getInterItemSpace() / 2) * density), 0);
                } else if ((pos % page.getNumberOfColumns() - 1) == 0) {
                    ((FrameLayout.LayoutParams) params).setMargins((int) ((page.getInterItemSpace() / 2) * density), ((FrameLayout.LayoutParams) params).topMargin, (int) ((page.getInterItemSpace() / 2) * density), 0);
                } else {
                    ((FrameLayout.LayoutParams) params).setMargins((int) ((page.getInterItemSpace() / 2) * density), ((FrameLayout.LayoutParams) params).topMargin, 0, 0);
                }

                // Items in the first row get a top margin of 0, while their side and bottom
                // margins stay as set above.
                if (position < page.getNumberOfColumns()) {
                    ((FrameLayout.LayoutParams) params).setMargins(((FrameLayout.LayoutParams) params).leftMargin, 0, ((FrameLayout.LayoutParams) params).rightMargin, ((FrameLayout.LayoutParams) params).bottomMargin);
                }

            } catch (ClassCastException c) {
                int pos = position;
                if (position % page.getNumberOfColumns() == 0) {
                    ((GridLayoutManager.LayoutParams) params).setMargins(0, ((GridLayoutManager.LayoutParams) params).topMargin, (int) ((page.getInterItemSpace() / 2) * density), 0);
                } else if ((pos % page.getNumberOfColumns() - 1) == 0) {
                    ((GridLayoutManager.LayoutParams) params).setMargins((int) ((page.getInterItemSpace() / 2) * density), ((GridLayoutManager.LayoutParams) params).topMargin, (int) ((page.getInterItemSpace() / 2) * density), 0);
                } else {
                    ((GridLayoutManager.LayoutParams) params).setMargins((int) ((page.getInterItemSpace() / 2) * density), ((GridLayoutManager.LayoutParams) params).topMargin, 0, 0);
                }

                if (position < page.getNumberOfColumns()) {
                    ((GridLayoutManager.LayoutParams) params).setMargins(((GridLayoutManager.LayoutParams) params).leftMargin, 0, ((GridLayoutManager.LayoutParams) params).rightMargin, ((GridLayoutManager.LayoutParams) params).bottomMargin);
                }
            }
            // The layout params are set again so the new margins take effect on the item view.
            holder.itemView.setLayoutParams(params);
        }

        // An entry with a non-empty link token hides the overlay when no feature info exists for
        // that token or when the linked item loads from the database. Otherwise the overlay is
        // shown. Entries without a link always hide it.
        if (entries.get(position).getFeatureLinkToken() != null && !entries.get(position).getFeatureLinkToken().equals("")) {
            // A null lookup for the link token and app token counts the same as a linked item that
            // loads from the database: both hide the overlay.
            if (VFFeatureInfoQuery.getFeatureInfo(((VFGridNavigationPageActivity) getActivity()).getFeature().getAppToken(), entries.get(position).getFeatureLinkToken()) == null) {
                holder.itemView.findViewById(R.id.notDownloadedOverlay).setVisibility(View.GONE);
            } else if (VFEasyAtlas.isItemLoadableFromDB(holder.itemView.getContext(), ((VFGridNavigationPageActivity) getActivity()).getFeature().getAppToken(), VFFeatureInfoQuery.getFeatureInfo(((VFGridNavigationPageActivity) getActivity()).getFeature().getAppToken(), entries.get(position).getFeatureLinkToken()))) {
                holder.itemView.findViewById(R.id.notDownloadedOverlay).setVisibility(View.GONE);
            } else {
                holder.itemView.findViewById(R.id.notDownloadedOverlay).setVisibility(View.VISIBLE);
            }
        } else {
            holder.itemView.findViewById(R.id.notDownloadedOverlay).setVisibility(View.GONE);
        }
    }
}
