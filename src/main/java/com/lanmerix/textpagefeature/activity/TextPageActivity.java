/*
 * Shows a text page from a TextPageFeature passed in the intent. Each content entry is parsed as
 * JSON and turned into a headline, subtitle, HTML text, divider or image view, appended in order
 * to a vertical container. The toolbar is styled from the feature's menu bar color. onCreate must
 * load the config before setupActivity, since both setup steps read it, and the remaining
 * overrides report the feature, screen title and app title for analytics.
 */
package com.lanmerix.textpagefeature.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.squareup.picasso.Picasso;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.feature.VFAppStyleFeature;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.shared_base_activities.VFPageBaseActivity;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.common_tools.utils.CustomToolbar;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;
import com.lanmerix.textpagefeature.TextPageFeature;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class TextPageActivity extends VFPageBaseActivity implements VFIAnalyticsScreen {

    View rootView;
    LinearLayout contentContainer;
    CustomToolbar toolbar;

    public static final String EXTRA_TEXT_PAGE_CONFIG = "EXTRA_TEXT_PAGE_CONFIG";

    TextPageFeature config = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        config = getIntent().getParcelableExtra(EXTRA_TEXT_PAGE_CONFIG);

        setContentView(R.layout.activity_text_view);
        rootView = findViewById(R.id.textPageRootView);
        contentContainer = (LinearLayout)findViewById(R.id.textPageContentContainer);
        toolbar = (CustomToolbar) findViewById(R.id.toolbar);

        // Window.setStatusBarColor exists from API 21; the translucent flag is cleared and the
        // bar-background flag is set so the chosen color shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(VFAppStyle.getForegroundColor());

        }

        setupActivity();
    }

    public void setupActivity() {
        setupContentContainerView();
        setupToolbar();
    }

    private void setupToolbar() {

        setSupportActionBar(toolbar);
        // A null title becomes an empty string, both for the action bar title and for the custom
        // title view.
        String titleName = config.getTitle() != null ? config.getTitle() : "";
        getSupportActionBar().setTitle(titleName);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        Drawable menu = getResources().getDrawable(R.drawable.ic_close);

        getSupportActionBar().setHomeAsUpIndicator(menu);

        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        toolbar.setBackgroundColor(config.getMenuBarColor());

        // setDisplayOptions replaces the whole option set, so after this only the custom-view
        // option is on, and the title is shown through the custom view's titleText.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        LayoutInflater inflater = getLayoutInflater();
        View v = inflater.inflate(R.layout.abs_layout, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        getSupportActionBar().setCustomView(v, params);
        TextView title = getSupportActionBar().getCustomView().findViewById(R.id.titleText);
        title.setText(titleName);

        // Status bar and orientation overrides apply only when the value is not "app_default"; any
        // exception here, including one from a null value, is swallowed so the toolbar coloring
        // below still runs.
        try{

            if (!config.getStatusBar().equals("app_default")){
                VFAppStyleFeature.handleStatusbar(this, config.getStatusBar());
            }

            if (!config.getScreenOrientation().equals("app_default")){
                VFAppStyleFeature.handleOrientation(this, config.getScreenOrientation());
            }
        } catch (Exception ex){}

        // Relative luma of the menu bar color on a 0 to 1 scale; white (255,255,255) gives 1.0 and
        // pure blue (0,0,255) gives about 0.114.
        double luma = (0.299 * Color.red(config.getMenuBarColor()) + 0.587 * Color.green(config.getMenuBarColor()) + 0.114 * Color.blue(config.getMenuBarColor())) / 255;

        // The test is the same as luma > 0.5: white gives 0.0, below 0.5, so it gets black text
        // and items, while blue gives 0.886 and gets white.
        if (1.0-luma < 0.5) {// bright colors - black font
            toolbar.setTitleTextColor(Color.BLACK);
            TextView t = getSupportActionBar().getCustomView().findViewById(R.id.titleText);
            t.setTextColor(Color.BLACK);
            toolbar.setItemColor(Color.BLACK);
        } else { // dark colors - white font
            TextView t = getSupportActionBar().getCustomView().findViewById(R.id.titleText);
            t.setTextColor(Color.WHITE);
            toolbar.setItemColor(Color.WHITE);
        }

    }

    private void setupContentContainerView() {

        // Entries are added in their stored order; a type that matches none of the branches adds
        // no view.
        for (String item: config.getContent()) {
            try {
                JSONObject json = new JSONObject(item);
                String type = json.getString("type");
                LayoutInflater inflater = getLayoutInflater();
                if (type.equals("headline")) {
                    TextView headLine = (TextView) inflater.inflate(R.layout.text_page_headline, null);
                    String content = json.getString("content");
                    headLine.setText(content);
                    contentContainer.addView(headLine);
                }
                if (type.equals("subtitle")) {
                    TextView headLine = (TextView) inflater.inflate(R.layout.text_page_subtitle, null);
                    String content = json.getString("content");
                    headLine.setText(content);
                    contentContainer.addView(headLine);
                }
                if (type.equals("text")) {
                    TextView headLine = (TextView) inflater.inflate(R.layout.text_page_text, null);
                    String content = json.getString("content");
                    // On API 24 and later the HTML is parsed in compact mode, which separates
                    // block elements with single line breaks; older devices use the one-argument
                    // form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        headLine.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        headLine.setText(Html.fromHtml(content));
                    }
                    contentContainer.addView(headLine);
                }
                if (type.equals("divider")) {
                    RelativeLayout divider = (RelativeLayout) inflater.inflate(R.layout.text_page_divider, null);
                    contentContainer.addView(divider);
                }
                if (type.equals("image")) {
                    ImageView image = (ImageView) inflater.inflate(R.layout.text_page_image, null);
                    String content = json.getString("content");

                    // The content value is a token that VFPathUtil turns into a local file path;
                    // Picasso loads it asynchronously, so the view is added before the image
                    // appears.
                    Picasso.get().load(new File(VFPathUtil.imagePathFromToken(content))).into(image);
                    contentContainer.addView(image);
                }
            } catch(JSONException e) {
                // A missing "type" or "content" key, or JSON that cannot be parsed, skips only
                // that entry; the loop goes on with the next one.
                Log.e("Error in Json", "TextPage value doesn\u00b4t have \"type\" field");
            }
        }
    }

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
            // Any exception while looking up the app by its token yields an empty title.
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        }
        catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getFeatureName() {
        return "Web Page";
    }
}
