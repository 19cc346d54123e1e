/*
 * Binds a single home-screen button: a FrameLayout root with one text view, driven by a feature
 * link and a config. Each setter stores its value, sets its dirty bit and requests a rebind.
 * executeBindings then takes the bits under the lock and reads whether the link is highlighted.
 * From that, it adds derived bits that choose which two config colors to read. It then sets the
 * root background and text color, the title and, on a full invalidation only, the click listener,
 * which hands clicks and the current link to DataBindingUtils.onButtonClick.
 */
package com.lanmerix.codebase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.BR;

public class ItemSimpleHomeScreenButtonBindingImpl extends ItemSimpleHomeScreenButtonBinding implements com.lanmerix.codebase.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both are null: there are no included layouts, and both views are found through layout
        // tags rather than ids.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public ItemSimpleHomeScreenButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root FrameLayout and 1 is the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemSimpleHomeScreenButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.buttonRoot.setTag(null);
        this.buttonTextView.setTag(null);
        // Tags the root so the binding can be found from the view.
        setRootTag(root);
        // listeners
        mCallback7 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 1);
        // The click wrapper is built just above with this listener and source id 1, before this
        // first invalidation schedules the pass that installs it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone falls inside both masks 0x7 and 0x5, so every view property is
                // rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids leave variableSet false, so callers can tell the variable isn't part of this
        // layout. A value of the wrong type throws ClassCastException at the cast.
        if (BR.featureLink == variableId) {
            setFeatureLink((com.lanmerix.simplehomescreen.config.VFSimpleHomeScreenFeatureLink) variable);
        }
        else if (BR.config == variableId) {
            setConfig((com.lanmerix.simplehomescreen.config.VFSimpleHomeScreenConfig) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeatureLink(@Nullable com.lanmerix.simplehomescreen.config.VFSimpleHomeScreenFeatureLink FeatureLink) {
        // The value is stored and marked dirty even when it equals the old one, so a rebind always
        // follows.
        this.mFeatureLink = FeatureLink;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners of BR.featureLink before the rebind is requested.
        notifyPropertyChanged(BR.featureLink);
        super.requestRebind();
    }
    @Override
    public void setConfig(@Nullable com.lanmerix.simplehomescreen.config.VFSimpleHomeScreenConfig Config) {
        this.mConfig = Config;
        synchronized(this) {
            // 0x2 lies outside the 0x5 mask, so a config change recolors the button but leaves the
            // title untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.config);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot-then-clear under the lock keeps the bit of a setter that runs during this pass
        // for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every color starts at 0, so a null config leaves all colors at 0.
        int androidxDatabindingAdaptersViewBindingAdapterBackgroundColor = 0;
        // Local copies make the whole pass use one value of each variable, even if a setter runs
        // meanwhile.
        com.lanmerix.simplehomescreen.config.VFSimpleHomeScreenFeatureLink featureLink = mFeatureLink;
        com.lanmerix.simplehomescreen.config.VFSimpleHomeScreenConfig config = mConfig;
        int androidxDatabindingAdaptersViewBindingAdapterBackgroundColorButtonHighlightColorDataBindConfig = 0;
        int configButtonTextColor = 0;
        // Stays false when featureLink is null, so a missing link takes the non-highlighted
        // colors.
        boolean featureLinkIsHighlighted = false;
        int configHighlightTextColor = 0;
        java.lang.String featureLinkTitle = null;
        int configButtonColorDataBind = 0;

        // Any of the three source bits means the highlight state, and with it both chosen colors,
        // must be recomputed.
        if ((dirtyFlags & 0x7L) != 0) {

                if (featureLink != null) {
                    // read featureLink.isHighlighted()
                    featureLinkIsHighlighted = featureLink.isHighlighted();
                }
            if((dirtyFlags & 0x7L) != 0) {
                // The derived bits record which branch's colors to read. For example, setConfig
                // with a non-highlighted link gives 0x2 | 0x8 | 0x20 = 0x2A.
                if(featureLinkIsHighlighted) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }

            // The title is re-read only when featureLink changed or on a full invalidation; a
            // config-only change skips it.
            if ((dirtyFlags & 0x5L) != 0) {

                if (featureLink != null) {
                    // read featureLink.getTitle()
                    featureLinkTitle = featureLink.getTitle();
                }
            }
        }
        // 0x78 is the union of the four derived bits, so only the chosen branch's two colors are
        // read. For 0x2A, the masked value is 0x28, which reads getButtonTextColor and
        // getButtonColorDataBind.
        if ((dirtyFlags & 0x78L) != 0) {



                if ((dirtyFlags & 0x40L) != 0) {

                        if (config != null) {
                            // read config.getButtonHighlightColorDataBind()
                            androidxDatabindingAdaptersViewBindingAdapterBackgroundColorButtonHighlightColorDataBindConfig = config.getButtonHighlightColorDataBind();
                        }
                }

                if ((dirtyFlags & 0x8L) != 0) {

                        if (config != null) {
                            // read config.getButtonTextColor()
                            configButtonTextColor = config.getButtonTextColor();
                        }
                }

                if ((dirtyFlags & 0x10L) != 0) {

                        if (config != null) {
                            // read config.getHighlightTextColor()
                            configHighlightTextColor = config.getHighlightTextColor();
                        }
                }

                if ((dirtyFlags & 0x20L) != 0) {

                        if (config != null) {
                            // read config.getButtonColorDataBind()
                            configButtonColorDataBind = config.getButtonColorDataBind();
                        }
                }
        }

        int androidxDatabindingAdaptersViewBindingAdapterBackgroundEstimatedColor = 0;
        int buttonTextViewAndroidColorEstimatedColor = 0;
        if ((dirtyFlags & 0x7L) != 0) {

            // Highlighted links take the highlight background and text color; all others take the
            // normal pair.
            if(featureLinkIsHighlighted) {
                    // read androidx.databinding.adapters.ViewBindingAdapter.backgroundColor(estimated) from buttonRoot.androidColor
                    androidxDatabindingAdaptersViewBindingAdapterBackgroundEstimatedColor = androidxDatabindingAdaptersViewBindingAdapterBackgroundColorButtonHighlightColorDataBindConfig;
                    // read buttonTextView.androidColor from buttonTextView.androidColor(estimated)
                    buttonTextViewAndroidColorEstimatedColor = configHighlightTextColor;
            }
            else {
                    // read androidx.databinding.adapters.ViewBindingAdapter.backgroundColor(estimated) from buttonRoot.androidColor
                    androidxDatabindingAdaptersViewBindingAdapterBackgroundEstimatedColor = configButtonColorDataBind;
                    // read buttonTextView.androidColor from buttonTextView.androidColor(estimated)
                    buttonTextViewAndroidColorEstimatedColor = configButtonTextColor;
            }




                // read androidx.databinding.adapters.ViewBindingAdapter.backgroundColor(estimated)
                androidxDatabindingAdaptersViewBindingAdapterBackgroundColor = androidxDatabindingAdaptersViewBindingAdapterBackgroundEstimatedColor;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener is installed only on a full invalidation, since mCallback7 never
            // changes; variable changes don't reinstall it.
            this.buttonRoot.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The color int is wrapped in a drawable before it becomes the root background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.buttonRoot, androidx.databinding.adapters.Converters.convertColorToDrawable(androidxDatabindingAdaptersViewBindingAdapterBackgroundColor));
            this.buttonTextView.setTextColor(buttonTextViewAndroidColorEstimatedColor);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // A null title, which comes from a null link, is passed through to setText as is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonTextView, featureLinkTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.lanmerix.simplehomescreen.config.VFSimpleHomeScreenFeatureLink featureLink = mFeatureLink;
        // mFeatureLink is read once into a local, so the handler uses one value for the whole
        // click. sourceId is not checked because this class creates a single wrapper, with id 1,
        // and a null link is passed on unchanged.
        com.lanmerix.simplehomescreen.util.DataBindingUtils.onButtonClick(callbackArg_0, featureLink);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): featureLink
        flag 1 (0x2L): config
        flag 2 (0x4L): null
        flag 3 (0x8L): featureLink.isHighlighted() false, text color from config.getButtonTextColor()
        flag 4 (0x10L): featureLink.isHighlighted() true, text color from config.getHighlightTextColor()
        flag 5 (0x20L): featureLink.isHighlighted() false, background from config.getButtonColorDataBind()
        flag 6 (0x40L): featureLink.isHighlighted() true, background from config.getButtonHighlightColorDataBind()
    flag mapping end*/
}
