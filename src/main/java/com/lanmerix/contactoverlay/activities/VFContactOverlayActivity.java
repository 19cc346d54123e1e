/*
 * Shows a contact popup built from a ContactOverlayConfig passed as an intent extra: an optional
 * logo, a multi-line address and buttons that open web links, dial, send mail or share. onCreate
 * reads the config, then setupActivity fills a top and a bottom container, hides whichever stays
 * empty and slides the two panels in one after the other. finish is overridden so that closing
 * first plays a slide-out animation; the real finish runs from that animation's end callback, or
 * at once on a repeated finish while it is running. The same config also answers the analytics
 * screen queries.
 */
package com.lanmerix.contactoverlay.activities;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAtlasItemWrapperFactory;
import com.lanmerix.atlasclient.model.wrappers.VFSingleFileAtlasItemWrapper;
import com.lanmerix.atlasclient.shared_base_activities.VFPageBaseActivity;
import com.lanmerix.codebase.R;
import com.lanmerix.contactoverlay.config.ContactButton;
import com.lanmerix.contactoverlay.config.ContactOverlayConfig;
import com.lanmerix.contactoverlay.config.VFContactOverlayFeature;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;
import com.lanmerix.social.VFSocial;

import java.io.File;

public class VFContactOverlayActivity extends VFPageBaseActivity implements VFIAnalyticsScreen {

    /**
     * Intent extra key under which callers put the Parcelable ContactOverlayConfig; every setup
     * step reads config, so the extra must be present.
     */
    public final static String CONFIG_OBJECT = "CONFIG_OBJECT";
    ContactOverlayConfig config;
    LinearLayout topContainer;
    LinearLayout bottomContainer;

    /**
     * The slide-out animation is kept across finish calls, so a second finish while it runs can
     * close the activity immediately.
     */
    private AnimatorSet outAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        config = getIntent().getParcelableExtra(CONFIG_OBJECT);

        setContentView(R.layout.activity_contact_overlay);
        // Stretches the window to fill the screen, and taps outside the window do not finish it;
        // closing goes through the root container click instead.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        setFinishOnTouchOutside(false);

        setupActivity();
    }

    public void setupActivity() {

        topContainer = (LinearLayout) findViewById(R.id.topContainer);
        bottomContainer = (LinearLayout) findViewById(R.id.bottomContainer);

        findViewById(R.id.rootContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootContainer();
            }
        });

        // Content is added before setupContainers because that step hides containers by counting
        // their children, and the slide-in runs last so it animates the final layout.
        setupContactImage();
        setupContactAddress();
        setupContactButtons();
        setupContainers();
        playSlideInAnimation();
    }

    public void rootContainer() {
        // Calls the overridden finish, which animates the panels out rather than closing at once.
        finish();
    }

    private void setupContactImage() {
        if(config.getContactImage() != null) {
            ImageView contactImage = (ImageView) getLayoutInflater().inflate(R.layout.item_logo_image,topContainer,false);
            // The config must also be a VFContactOverlayFeature, because its app token is needed
            // to look up the image's manifest item and resolve it to a local file path, which
            // Picasso then loads scaled to fit.
            VFManifestItem vfManifestItem = VFManifestItemQuery.getManifestItem(((VFContactOverlayFeature)config).getAppToken(), config.getContactImage());
            String itemPath = ((VFSingleFileAtlasItemWrapper)VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem(((VFContactOverlayFeature)config).getAppToken(), vfManifestItem, VFStaticSetupHelper.applicationContext)).getAbsoluteSingleFilePath();

            Picasso.get().load(new File(itemPath)).fit().centerInside().into(contactImage);
            topContainer.addView(contactImage);
        }
    }

    private void setupContactAddress() {
        if(config.getContactAddress().length > 0) {
            TextView contactAddress = (TextView) getLayoutInflater().inflate(R.layout.item_address,topContainer,false);
            String addressString = "";

            // Each line gets a trailing newline, so {"Main St 1", "Town"} becomes "Main St
            // 1\nTown\n". The method expects a non-null array; an empty one adds no view.
            for (int i=0;i<config.getContactAddress().length;i++) {
                addressString += config.getContactAddress()[i]+"\n";
            }
            contactAddress.setText(addressString);
            contactAddress.setTextColor(config.getTintColor());
            topContainer.addView(contactAddress);
        }
    }

    public void setupContactButtons() {
        ContactButton[] buttons = config.getContactButtons();
        for(final ContactButton contactButton : buttons) {
            // Only BASIC buttons go to the top panel beside the logo and address; every other
            // group goes to the bottom panel.
            if(contactButton.getGroup() == ContactButton.Group.BASIC) {
                addContactButton(contactButton,topContainer);
            } else {
                addContactButton(contactButton,bottomContainer);
            }
        }
    }

    private void addContactButton(final ContactButton contactButton, ViewGroup container) {
        LinearLayout buttonView = (LinearLayout) getLayoutInflater().inflate(R.layout.item_social_button,container,false);
        TextView buttonText = (TextView) buttonView.findViewById(R.id.textView);
        ImageView imageView = (ImageView) buttonView.findViewById(R.id.iconImageView);

        // Icon and label share the config's tint color; SRC_IN repaints the icon's visible pixels
        // in that color while keeping its shape.
        imageView.setColorFilter(new PorterDuffColorFilter(config.getTintColor(), PorterDuff.Mode.SRC_IN));
        buttonText.setTextColor(config.getTintColor());

        buttonText.setText(contactButton.getTitle());

        // The icon is resolved like the logo: token to manifest item to an absolute file path.
        VFManifestItem vfManifestItem = VFManifestItemQuery.getManifestItem(((VFContactOverlayFeature)config).getAppToken(), contactButton.getIconToken());
        String itemPath = ((VFSingleFileAtlasItemWrapper)VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem(((VFContactOverlayFeature)config).getAppToken(), vfManifestItem, VFStaticSetupHelper.applicationContext)).getAbsoluteSingleFilePath();

        Picasso.get().load(new File(itemPath)).fit().centerInside().into(imageView);

        container.addView(buttonView);

        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch(contactButton.getType()) {
                    case WEB:
                        String openUrl = contactButton.getLink();
                        if (openUrl.startsWith("http://") || openUrl.startsWith("https://")) {
                            // already has a scheme
                        } else {
                            openUrl = "http://" + openUrl;
                        }

                        Intent internetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(openUrl));
                        startActivity(internetIntent);
                        break;
                    case PHONE:
                        VFSocial.call(VFContactOverlayActivity.this, contactButton.getTitle(), contactButton.getLink());
                        break;
                    case MAIL_CONTACT:
                        VFSocial.sendMailUserApp(VFContactOverlayActivity.this,contactButton.getLink(),contactButton.getSubject(),contactButton.getMessage());
                        break;
                    case FACEBOOK_SHARE:
                        VFSocial.shareFacebook(VFContactOverlayActivity.this,contactButton.getLink());
                        break;
                    case TWITTER_SHARE:
                        VFSocial.shareTwitter(VFContactOverlayActivity.this,contactButton.getMessage());
                        break;
                    case MAIL_SHARE:
                        // Sharing by mail uses the same mail helper as MAIL_CONTACT, but with an
                        // empty recipient address.
                        VFSocial.sendMailUserApp(VFContactOverlayActivity.this,"",contactButton.getSubject(),contactButton.getMessage());
                        break;
                }
            }
        });
    }

    private void setupContainers() {
        topContainer.setBackgroundColor(config.getBackgroundColor());
        bottomContainer.setBackgroundColor(config.getBackgroundColor());

        // A container with no children is removed from the layout, so no empty colored band is
        // shown.
        if(topContainer.getChildCount() == 0) {
            topContainer.setVisibility(View.GONE);
        }

        if(bottomContainer.getChildCount() == 0) {
            bottomContainer.setVisibility(View.GONE);
        }
    }

    private void playSlideInAnimation() {
        Animator set1 = AnimatorInflater.loadAnimator(this, R.animator.panel_slide_in_from_right);
        Animator set2 = AnimatorInflater.loadAnimator(this, R.animator.panel_slide_in_from_right);
        set1.setTarget(topContainer);
        set2.setTarget(bottomContainer);

        // The bottom panel starts sliding in only after the top panel's animation ends.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(set1);
        animatorSet.play(set2).after(set1);
        animatorSet.start();
    }

    @Override
    public void finish() {
        // Every finish request, including the root tap, goes through the slide-out first.
        playSlideOutAnimationThenFinish();
    }

    public void finishParent() {
        // Skips the override and closes the activity through the base class.
        super.finish();
    }

    private void playSlideOutAnimationThenFinish() {
        // If the slide-out has already started, a repeated finish closes at once instead of
        // starting a second animation.
        if(outAnimation != null && outAnimation.isStarted()) {
            finishParent();
        } else {
            Animator set1 = AnimatorInflater.loadAnimator(this, R.animator.panel_slide_out_to_right);
            Animator set2 = AnimatorInflater.loadAnimator(this, R.animator.panel_slide_out_to_right);
            // The slide-out mirrors the slide-in: the bottom panel leaves first, then the top.
            set1.setTarget(bottomContainer);
            set2.setTarget(topContainer);

            outAnimation = new AnimatorSet();
            // after(0) adds no delay, and set2 then waits for set1 to end.
            outAnimation.play(set1).after(0);
            outAnimation.play(set2).after(set1);
            outAnimation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Once both panels have slid out, the activity closes for real.
                    finishParent();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            outAnimation.start();
        }
    }

    @Override
    public Object getFeature() {
        return config;
    }

    @Override
    public String getScreenTitle() {
        // The config must also be a VFFeature, and its title doubles as the analytics screen
        // title.
        return ((VFFeature)config).getTitle();
    }

    @Override
    public String getAppTitle() {
        // Any exception thrown while looking up the app gives an empty title instead of
        // propagating.
        try {
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getFeatureName() {
        return "Contact Popup";
    }
}
