/*
 * Shows one PDF full screen using a VFPdfFeature configuration read from the launching intent.
 * onCreate applies the configured status bar and orientation, binds the layout, and hands off to
 * init. init loads the file, jumps to an optional start page once loading completes, keeps a page
 * indicator and a bookmark icon in step with the current page, and colours the header from the app
 * style. The bookmark button toggles a flag for the current page through PDFBookmarkHackHelper,
 * keyed by the PDF model's file token. The remaining overrides supply screen, app and feature
 * names for analytics.
 */
package com.lanmerix.pdfviewer.activities;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.feature.VFAppStyleFeature;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.shared_base_activities.VFPageBaseActivity;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivityPdfViewerBinding;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;
import com.lanmerix.pdfviewer.PDFBookmarkHackHelper;
import com.lanmerix.pdfviewer.config.VFPdfFeature;

import java.io.File;

public class VFPdfActivity extends VFPageBaseActivity implements VFIAnalyticsScreen {
    /**
     * Intent extra key for the parcelable VFPdfFeature; the intent must carry it, because the
     * config is read without null checks.
     */
    public static final String CONFIG_OBJECT_EXTRA = "CONFIG_OBJECT_EXTRA";
    VFPdfFeature config;
    /**
     * Read from the "PDF_START_AT_PAGE" extra, defaulting to 0, and used only after the document
     * has loaded.
     */
    private int startAtPage = 0;
    /**
     * True when the header is dark, so the bookmark icon is tinted white to stay visible.
     */
    private boolean isDarkStatusBar = false;
    private ActivityPdfViewerBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        config = getIntent().getParcelableExtra(CONFIG_OBJECT_EXTRA);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pdf_viewer);
        // The value "app_default" leaves the app's own status bar setting untouched; orientation
        // below follows the same rule.
        if(!config.getStatusBar().equals("app_default")){
            VFAppStyleFeature.handleStatusbar(this,config.getStatusBar());
        }
        if(!config.getScreenOrientation().equals("app_default")) {
            // Tablets use their own orientation value from the config.
            if(VFDeviceUtil.isTablet()){
                VFAppStyleFeature.handleOrientation(this,config.getScreenOrientationTablet());
            }else{
                VFAppStyleFeature.handleOrientation(this,config.getScreenOrientation());
            }
        }
        binding.setActivity(this);
        // init relies on config and binding both being set by this point.
        init();

    }

    public void init(){
        startAtPage = getIntent().getIntExtra("PDF_START_AT_PAGE",0);

        // Weighted luma of the header colour on a 0 to 1 scale; pure red (255,0,0) gives 0.299, so
        // darkness is 0.701 and the title turns white, while white gives 1.0 and black text.
        double brightness = (double)(
                Color.red(VFAppStyle.getForegroundColor())*0.299
                        + Color.green(VFAppStyle.getForegroundColor())*0.587
                        + Color.blue(VFAppStyle.getForegroundColor())*0.114)
                    /255;
        double darkness = 1-brightness;
        if(darkness < 0.5){
            binding.tvTitle.setTextColor(Color.BLACK);
            isDarkStatusBar = false;
        }else{
            binding.tvTitle.setTextColor(Color.WHITE);
            isDarkStatusBar = true;
        }
        File pdfFile = new File(config.getPdfModel().getAbsoluteFilePath());
        binding.pdfView.fromFileVf(pdfFile).swipeVertical(false).onPageChange(new OnPageChangeListener() {
            @Override
            public void onPageChanged(int page, int pageCount) {
                // Runs on every page change, so the icon always reflects the stored flag for the
                // key this check builds.
                if(PDFBookmarkHackHelper.isPageBookmarked(VFPdfActivity.this,config.getPdfModel().getFileToken(), page-1)){
                    binding.bookmarkButton.setImageDrawable(ContextCompat.getDrawable(VFPdfActivity.this,R.drawable.ic_bookmark_black_24dp));
                }else{
                    binding.bookmarkButton.setImageDrawable(ContextCompat.getDrawable(VFPdfActivity.this,R.drawable.ic_bookmark_border_black_24dp));
                }
                if(isDarkStatusBar){
                    // A fresh drawable is set on each change, so the white tint must be applied
                    // again each time.
                    DrawableCompat.setTint(binding.bookmarkButton.getDrawable(),Color.WHITE);
                }
                binding.indicatorTextView.setText(page+" / "+pageCount);
            }
        }).onLoad(new OnLoadCompleteListener() {
            @Override
            public void loadComplete(int nbPages) {
                // Deferred to load completion so the jump happens once the pages exist.
                binding.pdfView.jumpTo(startAtPage);
            }
        }).load();
        binding.bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the stored flag for the page the view reports as current and swaps the
                // icon to match.
                int position = binding.pdfView.getCurrentPage();
                String fileToken = config.getPdfModel().getFileToken();
                if(PDFBookmarkHackHelper.isPageBookmarked(VFPdfActivity.this,fileToken,position)){
                    PDFBookmarkHackHelper.unbookmarkPage(VFPdfActivity.this,fileToken,position);
                    binding.bookmarkButton.setImageDrawable(ContextCompat.getDrawable(VFPdfActivity.this,R.drawable.ic_bookmark_border_black_24dp));
                }else{
                    PDFBookmarkHackHelper.bookmarkPage(VFPdfActivity.this,fileToken,position);
                    binding.bookmarkButton.setImageDrawable(ContextCompat.getDrawable(VFPdfActivity.this,R.drawable.ic_bookmark_black_24dp));
                }
                if(isDarkStatusBar){
                    DrawableCompat.setTint(binding.bookmarkButton.getDrawable(),Color.WHITE);
                }
            }
        });

        // The page indicator is hidden in landscape; onConfigurationChanged repeats this rule for
        // rotations handled without recreating the activity.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            binding.indicatorFrame.setVisibility(View.GONE);
        }else{
            binding.indicatorFrame.setVisibility(View.VISIBLE);
        }

        binding.pdfView.setBackgroundColor(VFAppStyle.getBackgroundColor());
        binding.tvTitle.setText(config.getTitle());
        binding.headerFrame.setBackgroundColor(VFAppStyle.getForegroundColor());
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            binding.indicatorFrame.setVisibility(View.GONE);
        }else{
            binding.indicatorFrame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Exposes the loaded config to the analytics interface.
     */
    @Override
    public Object getFeature() {
        return config;
    }

    @Override
    public String getScreenTitle() {
        return config.getTitle();
    }

    @Override
    public String getAppTitle() {
        try {
            // Any failure while looking up the app yields an empty title instead of an exception.
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        }catch (Exception e){
            return "";
        }
    }

    @Override
    public String getFeatureName() {
        return "PDF Page";
    }
}
