/*
 * Builds an alert dialog that lists the bookmarked items of a bookmark feature in a two-column
 * grid, under a header with the feature's title, a close button and a bar of navigation items. The
 * constructor queries VFBookmarkManager for the feature's linked features, creates one icon or
 * text view per nav bar item, and registers the builder with EventBus. Each posted bookmark
 * message then re-runs the query and redraws the grid. create() keeps the built dialog for the
 * close button and unregisters from EventBus once the dialog is cancelled or dismissed. The dialog
 * must therefore come from create(), or from show(), which calls it.
 */
package com.lanmerix.atlasclient.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.adapter.VFBookmarkAdapter;
import com.lanmerix.atlasclient.feature.VFBookmarkFeature;
import com.lanmerix.atlasclient.model.VFBookmarkableItem;
import com.lanmerix.atlasclient.model.VFNavBarItem;
import com.lanmerix.atlasclient.utils.VFBookmarkManager;
import com.lanmerix.atlasclient.utils.VFBookmarkMessage;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.codebase.R;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VFBookmarkDialog extends AlertDialog.Builder {

    /**
     * Set only in create(). The close button dismisses through this field.
     */
    private Dialog dialog;
    private VFBookmarkFeature feature;
    private VFBookmarkAdapter adapter;
    /**
     * appToken, together with feature, is reused by every bookmark event to repeat the initial
     * query.
     */
    private String appToken;
    private RecyclerView recycler;
    private View dialogView;

    public VFBookmarkDialog(Context context, String appToken, VFBookmarkFeature bookmarkFeature) {
        super(context);

        this.feature = bookmarkFeature;
        this.appToken = appToken;

        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_bookmark, null);

        // Initial fill of the grid. bookmarkEvent repeats this exact query later.
        List<VFBookmarkableItem> bookmarkedItems = VFBookmarkManager.getInstance().getBookmarkedItemsForFeatureTokens(appToken, bookmarkFeature.getLinkedFeatures());

        adapter = new VFBookmarkAdapter(context);
        adapter.setBookmarkedProducts(bookmarkedItems);


        ImageButton close = dialogView.findViewById(R.id.ib_close);
        // Multiplying by white keeps the icon's colors. It mainly makes sure no earlier tint
        // lingers on this drawable.
        close.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        View frame = dialogView.findViewById(R.id.bookmark_header_frame);
        frame.setBackgroundColor(VFAppStyle.getForegroundColor());
        recycler = dialogView.findViewById(R.id.recycler);
        recycler.setAdapter(adapter);


        // Two columns. The anonymous subclass overrides nothing.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 2) {};
        recycler.setLayoutManager(layoutManager);

        TextView text = dialogView.findViewById(R.id.dialog_title);
        text.setText(bookmarkFeature.getTitle());

        dialogView.findViewById(R.id.ib_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VFBookmarkDialog.this.dialog.dismiss();
            }
        });

        LinearLayout barContainer = dialogView.findViewById(R.id.button_container);

        // Items are added to button_container in list order. The icon type becomes an image
        // button, and every other type becomes a text label. Both kinds open the item's linked
        // feature when tapped.
        for(VFNavBarItem navBarItem : bookmarkFeature.getNavBarItems()) {
            if(navBarItem.getItemType() == VFNavBarItem.VFNavBarItemType.VFNavBarItemType_Icon)
            {
                ImageButton newButtonItem = new ImageButton(dialogView.getContext());
                newButtonItem.setScaleType(ImageView.ScaleType.FIT_CENTER);
                newButtonItem.setBackgroundColor(Color.TRANSPARENT);
                // The icon is loaded from a local file path and scaled to fit inside the button.
                Picasso.get().load(new File(navBarItem.getIconPath())).centerInside().into(newButtonItem);
                // Highlighted icons take the item's own tint; the others keep the image colors.
                // Text items reverse the pairing: highlighted text takes the app-style tint, and
                // other text takes the item's tint.
                if(navBarItem.isHighlighted())
                    newButtonItem.setColorFilter(navBarItem.getTintColor(), PorterDuff.Mode.MULTIPLY);

                // addView comes first because the button has no layout params until the container
                // assigns LinearLayout params. The cast and edits below depend on that.
                barContainer.addView(newButtonItem);

                LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) newButtonItem.getLayoutParams();
                parms.gravity =  Gravity.RIGHT |  Gravity.CENTER_VERTICAL;
                // 0 dp converts to 0 px, so the right margin is zero at any screen density.
                int dps = 0;
                int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, dialogView.getResources().getDisplayMetrics());
                parms.setMargins(0,0,pixels,0);

                newButtonItem.setLayoutParams(parms);

                newButtonItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Resolves the app token anew from the application context and finds the
                        // activity from the tapped view. A false result means the feature could
                        // not be loaded, and a toast is shown instead.
                        boolean featureExists = VFFeatureLoader.getSharedInstance().loadFeature(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), navBarItem.getFeatureLinkToken(), getActivity(view));

                        if(!featureExists) {
                            // ToDo add fallback
                            Toast.makeText(view.getContext(), "The selected feature will be available in the next version.",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            else
            {
                TextView newTextItem = new TextView(dialogView.getContext());
                newTextItem.setText(navBarItem.getTitle());
                if(navBarItem.isHighlighted())
                    newTextItem.setTextColor(VFAppStyle.getTintColor());
                else
                    newTextItem.setTextColor(navBarItem.getTintColor());
                // Sized in sp, so the label follows the user's font scale.
                newTextItem.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);

                barContainer.addView(newTextItem);

                // Same params handling as the icon branch: the params exist only after addView.
                LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) newTextItem.getLayoutParams();
                parms.gravity =  Gravity.RIGHT |  Gravity.CENTER_VERTICAL;
                int dps = 0;
                int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, dialogView.getResources().getDisplayMetrics());
                parms.setMargins(0,0,pixels,0);

                newTextItem.setLayoutParams(parms);
                newTextItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean featureExists = VFFeatureLoader.getSharedInstance().loadFeature(VFApi.getAppToken(VFStaticSetupHelper.applicationContext), navBarItem.getFeatureLinkToken(), getActivity(view));

                        if(!featureExists) {
                            // ToDo add fallback
                            Toast.makeText(view.getContext(), "The selected feature will be available in the next version.",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }


        setView(dialogView);

        // Registered at construction. Only the listeners installed in create() unregister it.
        EventBus.getDefault().register(this);

    }

    public VFBookmarkFeature getFeature() {
        return feature;
    }

    public void setFeature(VFBookmarkFeature feature) {
        this.feature = feature;
    }

    /**
     * EventBus calls this for each posted VFBookmarkMessage. It ignores the message's contents,
     * re-reads the bookmarks for the current feature's linked features and redraws the whole grid.
     * setFeature therefore changes what later refreshes show, but not the title or nav bar built
     * in the constructor.
     */
    @Subscribe
    public void bookmarkEvent(VFBookmarkMessage bookmarkMessage) {
        List<VFBookmarkableItem> bookmarkedItems = VFBookmarkManager.getInstance().getBookmarkedItemsForFeatureTokens(appToken, feature.getLinkedFeatures());
        adapter.setBookmarkedProducts(bookmarkedItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public AlertDialog create() {

        // Each call builds a new dialog and points the field at it.
        AlertDialog alertDialog = super.create();
        dialog = alertDialog;
        // These replace any cancel or dismiss listener given to the builder, because
        // super.create() has already copied those onto the dialog.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                EventBus.getDefault().unregister(VFBookmarkDialog.this);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                EventBus.getDefault().unregister(VFBookmarkDialog.this);
            }
        });
        return alertDialog;
    }

    // Gets the context Activity, if any.
    private static Activity getActivity(View view) {
        Context context = view.getContext();
        // A view's context is often a wrapper, such as a theme wrapper, around the activity, so
        // base contexts are unwrapped until an Activity appears. If the chain ends at a
        // non-Activity context, null is returned and passed on to loadFeature.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }
}
