/*
 * Inflates each item with data binding and binds one object per position, leaving the subclasses
 * to supply the layout, object and activity.
 */
package com.lanmerix.gridnavigationpage.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.gridnavigationpage.viewholder.MyViewHolder;

public abstract class VFBaseAdapter extends RecyclerView.Adapter<MyViewHolder> {
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {    // Inflation of the layout
        // The view type is the layout resource id from getItemViewType, so it is inflated
        // directly; attachToParent is false because RecyclerView attaches the view itself.
        ViewDataBinding v = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {    // update a ViewHolder object with a dataset
        // Passes the subclass's object for this position, together with its activity, to the
        // holder.
        holder.bind(getObjForPosition(position), getActivity());
    }

    @Override
    public int getItemViewType(int position) {
        // Returns a layout id as the view type, so positions with the same layout share recycled
        // holders.
        return getLayoutIdForPosition(position);
    }

    protected abstract int getLayoutIdForPosition(int position);

    protected abstract Object getObjForPosition(int holderPosition);

    protected abstract Object getActivity();

}
