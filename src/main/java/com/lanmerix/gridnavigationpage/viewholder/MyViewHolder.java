package com.lanmerix.gridnavigationpage.viewholder;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.codebase.BR;

/**
 * Holds the binding of one grid cell. bind hands the cell's object and the hosting activity to the
 * layout's "obj" and "activity" variables and applies them at once.
 */
public class MyViewHolder extends RecyclerView.ViewHolder {
    private final ViewDataBinding binding;

    public MyViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(Object obj, Object activity) {
        binding.setVariable(BR.obj, obj);
        binding.setVariable(BR.activity, activity);
        binding.executePendingBindings();
    }
}
