/*
 * Defines the abstract binding for the activity_document_library layout. It exposes six views as
 * final fields and one bindable VFDocumentLibraryActivity variable, with an abstract setter and a
 * plain getter. The static inflate and bind factories without a component pass DataBindingUtil's
 * default component to their twins, which call ViewDataBinding with
 * R.layout.activity_document_library. A concrete subclass supplies the views positionally through
 * the constructor and implements setActivity.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.codebase.R;
import com.lanmerix.documentlibrary.activities.VFDocumentLibraryActivity;

/**
 * Represent binding of the layout
 */
public abstract class ActivityDocumentLibraryBinding extends ViewDataBinding {
    /**
     * Each view field is set once in the constructor.
     */
    @NonNull
    public final LinearLayout buttonContainerLeft;
    @NonNull
    public final LinearLayout buttonContainerRight;
    @NonNull
    public final FrameLayout headerFrame;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SearchView searchView;
    @NonNull
    public final TextView tvTitle;

    @Bindable
    protected VFDocumentLibraryActivity mActivity;

    /**
     * The view parameters are positional; the subclass must pass the six views in exactly this
     * order.
     */
    protected ActivityDocumentLibraryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout buttonContainerLeft, LinearLayout buttonContainerRight, FrameLayout headerFrame,
            RecyclerView recyclerView, SearchView searchView, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonContainerLeft = buttonContainerLeft;
        this.buttonContainerRight = buttonContainerRight;
        this.headerFrame = headerFrame;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
        this.tvTitle = tvTitle;
    }

    /**
     * Each concrete binding decides whether storing the activity also triggers a rebind.
     */
    public abstract void setActivity(@Nullable VFDocumentLibraryActivity activity);

    @Nullable
    public VFDocumentLibraryActivity getActivity() {
        // Returns whatever setActivity last stored, or null.
        return mActivity;
    }

    /**
     * Passing attachToRoot as true adds the inflated tree to root.
     */
    @NonNull
    public static ActivityDocumentLibraryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDocumentLibraryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // inflateInternal creates the binding class registered for this layout id.
        return ViewDataBinding.<ActivityDocumentLibraryBinding>inflateInternal(inflater, R.layout.activity_document_library, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDocumentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDocumentLibraryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent, the root view's layout parameters are not resolved against a
        // container.
        return ViewDataBinding.<ActivityDocumentLibraryBinding>inflateInternal(inflater, R.layout.activity_document_library, null, false, component);
    }

    public static ActivityDocumentLibraryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDocumentLibraryBinding bind(@NonNull View view, @Nullable Object component) {
        // Builds the binding for a tree that is already inflated, then narrows the ViewDataBinding
        // result to this type.
        return (ActivityDocumentLibraryBinding)bind(component, view, R.layout.activity_document_library);
    }
}
