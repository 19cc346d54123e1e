/*
 * Fills the bookmark drawer from every entry in the "PDFBookMarks" preferences file.
 * refreshBookmarks clears the container, sorts the keys and looks up each key's manifest item. For
 * each run of entries with the same title, it adds a heading and separator followed by one row per
 * page. Tapping a row opens that PDF at the page through VFPdfFeature. The drawer it closes is
 * handed in by setDrawerLayout, and refreshBookmarks needs the binding created in onCreateView.
 */
package com.lanmerix.bookmarklibrary.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAtlasItemWrapperFactory;
import com.lanmerix.atlasclient.model.wrappers.VFBaseAtlasItemWrapper;
import com.lanmerix.atlasclient.model.wrappers.VFSingleFileAtlasItemWrapper;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.BookmarkablePdfItemBinding;
import com.lanmerix.codebase.databinding.FragmentBookmarkSidebarBinding;
import com.lanmerix.pdfviewer.config.VFPdfFeature;
import com.lanmerix.pdfviewer.models.VFPdfModel;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public class BookmarkDrawerFragment extends Fragment {

    private FragmentBookmarkSidebarBinding binding;
    /**
     * Set by the sidebar feature after the fragment is added; the close button uses it.
     */
    private DrawerLayout drawerLayout;

    public static BookmarkDrawerFragment newInstance() {
        return new BookmarkDrawerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bookmark_sidebar, container, false);

        binding.closeButtonBm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }
        });

        // Runs after binding is assigned, so the list is built before the view is returned.
        refreshBookmarks();
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        System.out.println("BookmarkFrag: OnStart");
    }

    public void refreshBookmarks() {
        // Clearing first lets repeat calls rebuild the whole list instead of appending to it.
        binding.bookmarkedPdfContainer.removeAllViews();
        SharedPreferences bookmarks = getContext().getSharedPreferences("PDFBookMarks", Context.MODE_PRIVATE);
        Map bookmarksMap = bookmarks.getAll();
        // TreeMap orders keys as strings, which keeps a token's pages together but compares page
        // numbers digit by digit: "abc_10" sorts before "abc_2", so page 11 is listed before page
        // 3.
        TreeMap sortedBookmarkMap = new TreeMap(bookmarksMap);
        Collections.checkedSortedMap(sortedBookmarkMap, String.class, Object.class);


        // Starts with no children, so the first heading gets no separator above it.
        LinearLayout linearLayout = new LinearLayout(getContext());
        // A new heading starts whenever the title changes.
        String currentGroupTitle = "";
        // Keys are "<atlasItemToken>_<pageIndex>"; sorted so pages of the same PDF are grouped
        for (Object key : sortedBookmarkMap.entrySet()) {
            String keyString = ((Map.Entry)key).getKey().toString();
            // The part before the first underscore is the token and the next part is the
            // zero-based page index.
            String atlasItemToken = keyString.split("\\_")[0];
            int pageIndex = Integer.parseInt(keyString.split("\\_")[1]);


            VFManifestItem manifestItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(getContext()), atlasItemToken);


            Log.d("map values", manifestItem.getTitle()+": " + pageIndex);

            // Headings follow the title, not the token, so consecutive entries whose items share a
            // title fall under one heading.
            if (!manifestItem.getTitle().equals(currentGroupTitle)) {
                if (linearLayout.getChildCount() > 0) {
                    // Separates the previous group's page rows from the new heading; linearLayout
                    // still holds the previous heading here.
                    addSeparator();
                }
                linearLayout = new LinearLayout(getContext());
                LinearLayout.LayoutParams pdfTitleParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                pdfTitleParams.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                linearLayout.setLayoutParams(pdfTitleParams);

                binding.bookmarkedPdfContainer.addView(linearLayout);

                currentGroupTitle = manifestItem.getTitle();

                TextView pdfTitletext = new TextView(getContext());
                pdfTitletext.setText(manifestItem.getTitle());

                LinearLayout.LayoutParams targetParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins of 16, 24 and 4 dp are converted to pixels for the current density.
                targetParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics());
                targetParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getContext().getResources().getDisplayMetrics());
                targetParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getContext().getResources().getDisplayMetrics());

                pdfTitletext.setLayoutParams(targetParams);
                linearLayout.addView(pdfTitletext);
                // A separator sits between the heading and the group's first page row.
                addSeparator();
            }

            inflatePageItem(pageIndex, manifestItem);

        }

        // An empty frame with a 24dp top margin after the last row leaves space at the end of the
        // list.
        FrameLayout frameLayout = new FrameLayout(getContext());
        LinearLayout.LayoutParams paramsTemp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsTemp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getContext().getResources().getDisplayMetrics());
        frameLayout.setLayoutParams(paramsTemp);

        binding.bookmarkedPdfContainer.addView(frameLayout);
    }

    private void addSeparator() {
        // A 1 px high, full-width grey bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setLayoutParams(params);
        frameLayout.setBackgroundColor(Color.parseColor("#424242"));
        binding.bookmarkedPdfContainer.addView(frameLayout);
    }

    private void inflatePageItem(final int pageIndex, final VFManifestItem atlasItem) {
        // attachToParent is true, so the row is appended to the container right after whatever
        // refreshBookmarks added last.
        BookmarkablePdfItemBinding bookmarkablePdfItemBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.bookmarkable_pdf_item, binding.bookmarkedPdfContainer, true);
        // Shown page numbers are one-based: index 0 displays "Page 1".
        bookmarkablePdfItemBinding.pageTextView.setText("Page "+Integer.toString(pageIndex+1));

        bookmarkablePdfItemBinding.bookmarkPdfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The wrapper is cast to a single-file wrapper to get the PDF's absolute path on
                // the device.
                VFBaseAtlasItemWrapper itemWrapper = VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem(
                        VFApi.getAppToken(getContext()), atlasItem, getContext().getApplicationContext());

                VFPdfModel pdfModel = new VFPdfModel(
                        atlasItem.getToken(),
                        ((VFSingleFileAtlasItemWrapper)itemWrapper).getAbsoluteSingleFilePath());

                VFPdfFeature pdfFeature = new VFPdfFeature();
                pdfFeature.setPdfModel(pdfModel);
                pdfFeature.setTitle(atlasItem.getTitle());
                pdfFeature.setStatusBar("app_default");
                pdfFeature.setScreenOrientation("app_default");
                // The viewer takes a one-based page, so stored index 4 opens page 5, matching the
                // row label.
                pdfFeature.setStartAtPage(pageIndex+1);
                pdfFeature.startFeature(getActivity());
            }
        });
    }

    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }
}
