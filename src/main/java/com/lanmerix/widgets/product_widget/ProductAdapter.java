/*
 * Shows a list of products as RecyclerView cells with an image and a title, and tracks which
 * product is selected by showing a stroke on its cell. The list belongs to either a ProductWidget
 * or a RelatedProductWidget, and a tap reports the tapped index to whichever one was given.
 * Binding, taps and setSelectedProduct all read or write the shared currentProduct. A stroke moves
 * only when the hosting context has a public isLoading method that returns false. The RecyclerView
 * captured on attach is used to clear strokes on every visible child, so the adapter must be
 * attached before binding or selecting.
 */
package com.lanmerix.widgets.product_widget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ViewholderProductWidgetBinding;
import com.lanmerix.widgets.ProductWidget;
import com.lanmerix.widgets.RelatedProductWidget;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.MyViewHolder> {

    private List<ProductWidget.ProductWidgetProduct> productList;
    private ProductWidget productWidget;
    private RelatedProductWidget relatedProductWidget;
    private boolean forceShowList = false;
    /**
     * Stays null until position 0 is first bound or setSelectedProduct runs, and binding reads its
     * imagePath for every cell.
     */
    private ProductWidget.ProductWidgetProduct currentProduct = null;
    private RecyclerView recyclerView;


    /**
     * Each constructor sets only one of the two widgets; the other stays null, and
     * onBindViewHolder checks productWidget first.
     */
    public ProductAdapter(List<ProductWidget.ProductWidgetProduct> productList, ProductWidget productWidget) {
        this.productList = productList;
        this.productWidget = productWidget;
    }

    public ProductAdapter(List<ProductWidget.ProductWidgetProduct> productList, RelatedProductWidget relatedProductWidget) {
        this.productList = productList;
        this.relatedProductWidget = relatedProductWidget;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView rv) {
        super.onAttachedToRecyclerView(rv);
        // Kept for scrolling and for walking the visible children to clear strokes; both
        // setSelectedProduct and onBindViewHolder depend on it being set.
        this.recyclerView = rv;
    }

    public boolean isForceShowList() {
        return forceShowList;
    }

    /**
     * If true: shows the list even if the size of the list is 1.
     * If false: hide the list if there is just one element.
     */
    public void setForceShowList(boolean forceShowList) {
        this.forceShowList = forceShowList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(ViewholderProductWidgetBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    /**
     * Finds the product by id, whereas binding matches by imagePath; if no id matches, position 0
     * is used. The product is stored at once, then scrolled into view, and its stroke is shown
     * once its holder exists.
     */
    public void setSelectedProduct(ProductWidget.ProductWidgetProduct product) {
        currentProduct = product;
        int pos = 0;
        for (int i = 0; i < productList.size(); i++) {
            if (productList.get(i).id.equals(product.id)) {
                pos = i;
                break;
            }
        }
        final int finalPos = pos;

        recyclerView.scrollToPosition(pos);

        // Right after scrolling, the holder for finalPos may not exist yet, so this runnable
        // checks after 25 ms and reposts itself every 25 ms until findViewHolderForAdapterPosition
        // returns one. If the host is loading at that point, the strokes are left unchanged and
        // the retries stop.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ProductAdapter.MyViewHolder holder = (ProductAdapter.MyViewHolder) recyclerView.findViewHolderForAdapterPosition(finalPos);
                if (holder != null) {
                    if (is3dActivityAndNotLoading(recyclerView.getContext())) {
                        for (int i = 0; i < recyclerView.getChildCount(); i++) {
                            View child = recyclerView.getChildAt(i);
                            if (child != null) {
                                ViewGroup vg = ((ViewGroup) child);
                                View selectedStroke = vg.findViewById(R.id.selectedStroke);
                                if (selectedStroke != null) {
                                    selectedStroke.setVisibility(View.GONE);
                                }
                            }
                        }
                        holder.binding.selectedStroke.setVisibility(View.VISIBLE);

                        currentProduct = productList.get(finalPos);
                    }
                } else {
                    // view holder not laid out yet, retry shortly
                    new Handler().postDelayed(this, 25);
                }
            }
        }, 25);
    }

    /**
     * True until position 0 is bound for the first time; binding another position while it is
     * still true does not touch currentProduct.
     */
    private boolean isInitialBind = true;

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (isInitialBind) { //first time after creating list
            if (position == 0) { // only set initial stroke for the first cell on creation
                isInitialBind = false;
                currentProduct = productList.get(position); //set initially to the first product
            }
        }

        // The cell showing the selected image first hides every visible stroke so that only one
        // shows. A recycled cell that does not match hides only its own stroke.
        if (productList.get(position).imagePath.equals(currentProduct.imagePath)) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) { // hide any selected stroke
                View child = recyclerView.getChildAt(i);
                if (child != null) {
                    ViewGroup vg = ((ViewGroup) child);
                    View selectedStroke = vg.findViewById(R.id.selectedStroke);
                    if (selectedStroke != null) {
                        selectedStroke.setVisibility(View.GONE);
                    }
                }
            }
            holder.binding.selectedStroke.setVisibility(View.VISIBLE);
        } else {
            holder.binding.selectedStroke.setVisibility(View.GONE);
        }
        holder.binding.textView.setText(productList.get(position).title);
        Picasso.get().load(new File(productList.get(position).imagePath)).into(holder.binding.imageView);

        // The tap reports its index to the owning widget in any case; the stroke and
        // currentProduct change only if the host is not loading. The position used is the one
        // captured when the cell was bound.
        if (productWidget != null) {
            holder.binding.imageView.setOnClickListener(view -> {
                productWidget.productChanged(position);
                if (is3dActivityAndNotLoading(view.getContext())) {
                    for (int i = 0; i < recyclerView.getChildCount(); i++) { //hide all strokes
                        View child = recyclerView.getChildAt(i);
                        if (child != null) {
                            ViewGroup vg = ((ViewGroup) child);
                            View selectedStroke = vg.findViewById(R.id.selectedStroke);
                            if (selectedStroke != null) {
                                selectedStroke.setVisibility(View.GONE);
                            }
                        }
                    }
                    //make stroke for current cell visible
                    holder.binding.selectedStroke.setVisibility(View.VISIBLE);
                    currentProduct = productList.get(position);
                }
            });
        } else if (relatedProductWidget != null) {
            holder.binding.imageView.setOnClickListener(view -> {
                relatedProductWidget.productChanged(position);
                if (is3dActivityAndNotLoading(view.getContext())) {
                    //hide all strokes
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        View child = recyclerView.getChildAt(i);
                        if (child != null) {
                            ViewGroup vg = ((ViewGroup) child);
                            View selectedStroke = vg.findViewById(R.id.selectedStroke);
                            if (selectedStroke != null) {
                                selectedStroke.setVisibility(View.GONE);
                            }
                        }
                    }
                    holder.binding.selectedStroke.setVisibility(View.VISIBLE);
                    currentProduct = productList.get(position);
                }
            });
        }

    }

    /**
     * Looks up a public no-argument isLoading method on the context's runtime class by reflection.
     * It returns true only if that method exists and returns false; a missing method or a failed
     * call prints the stack trace and returns false, so such hosts never move the stroke.
     */
    private boolean is3dActivityAndNotLoading(Context context) {
        Class mClass = context.getClass();
        try {
            Method activity3dLoading = mClass.getMethod("isLoading");
            Boolean isLoading = (Boolean) activity3dLoading.invoke(context);
            return !isLoading;
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // With exactly one product and forceShowList false, reporting zero items hides the list
        // entirely. A null or empty list also reports zero.
        if (productList == null || (!forceShowList // return 0 to hide the list if forceShowList is false and productList only has one element
                && productList.size() == 1)) {
            // For example, with forceShowList false a list of one reports 0 and a list of two
            // reports 2; with forceShowList true, a list of one reports 1.
            return 0;
        }
        return productList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ViewholderProductWidgetBinding binding;

        public MyViewHolder(ViewholderProductWidgetBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Applies any pending data-binding updates right away, so the views are ready before
            // the first bind.
            binding.executePendingBindings();
        }
    }

}
