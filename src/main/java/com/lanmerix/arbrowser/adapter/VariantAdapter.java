/*
 * Shows product variations as a list of outlined buttons with one selected position. The selected
 * row gets black text and a black outline, and every other row is grey. A click on a row stores
 * that row's position as the selected index and reports it to the RecyclerViewClickListener. The
 * highlight changes only when rows are rebound, for example after refreshItems supplies the list
 * and index and calls notifyDataSetChanged.
 */
package com.lanmerix.arbrowser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.arbrowser.RecyclerViewClickListener;
import com.lanmerix.atlasclient.model.actions.VFProductVariationAction;
import com.lanmerix.codebase.R;

import java.util.ArrayList;
import java.util.List;

public class VariantAdapter extends RecyclerView.Adapter<VariantAdapter.MyViewHolder> {
    private List<VFProductVariationAction> productVariations;
    private RecyclerViewClickListener recyclerViewClickListener;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Position drawn as selected; it starts at 0, so the first row is highlighted until a click or
     * refreshItems changes it.
     */
    private int selectedIndex = 0;



    public VariantAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public VariantAdapter(Context context, List<VFProductVariationAction> data, RecyclerViewClickListener clicklistener) {
        this(context);
        recyclerViewClickListener = clicklistener;

        // A null list is replaced by an empty one, so getItemCount reports 0 instead of failing.
        if (data == null) {
            productVariations = new ArrayList<>();
        } else {
            productVariations = data;
        }
    }

    /**
     * Delegates to the RecyclerView default, which ignores payloads and calls the two-argument
     * onBindViewHolder.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.viewholder_variantbutton, parent, false);
        return new VariantAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        VFProductVariationAction action = productVariations.get(position);
        holder.button.setText(action.getName());

        int unselectedColor = Color.parseColor("#C0C0C0");
        int blackColor = Color.parseColor("#000000");

        // Example: with selectedIndex 2, row 2 gets black text and a black outline, while rows 0,
        // 1 and 3 get the grey #C0C0C0.
        if (position == selectedIndex) {
            GradientDrawable gradientDrawable = drawableForButtonColor(blackColor);

            holder.button.setTextColor(blackColor);
            holder.button.setBackgroundDrawable(gradientDrawable);
        } else {
            GradientDrawable gradientDrawable = drawableForButtonColor(unselectedColor);

            holder.button.setTextColor(unselectedColor);
            holder.button.setBackgroundDrawable(gradientDrawable);
        }

    }

    @Override
    public int getItemCount() {
        return productVariations.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public Button button;

        public MyViewHolder(View itemView) {
            super(itemView);
            button = (Button) itemView.findViewById(R.id.button);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // The position is read from the holder at click time, not captured at bind time.
            // selectedIndex changes here without a rebind, so the old and new rows keep their
            // colors until the adapter is refreshed.
            selectedIndex = getPosition();

            recyclerViewClickListener.recyclerViewListClicked(view, selectedIndex);

        }
    }

    public void refreshItems(List<VFProductVariationAction> productVariations, int selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.productVariations = productVariations;
        notifyDataSetChanged();
    }

    /**
     * Builds a new drawable on each call, setting only a 2-pixel outline in the given color.
     */
    private GradientDrawable drawableForButtonColor(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(2, color);
        return gradientDrawable;
    }
}
