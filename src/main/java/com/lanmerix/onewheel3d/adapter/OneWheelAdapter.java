/*
 * Binds one-wheel entries into a RecyclerView whose items sit on a CircleLayoutManager. Each
 * binding starts two background tasks: one decodes a tiled background pattern and one resolves the
 * icon path for Picasso. Both tasks feed a shared completion counter, which tells the registered
 * ContentLoadCallback once enough images have settled. Clicking an item that is not at the centre
 * smoothly scrolls the wheel one fixed step toward it. Use setEntryList to swap data, so the
 * counter restarts and all items rebind.
 */
package com.lanmerix.onewheel3d.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.leochuan.CircleLayoutManager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ViewholderOnewheelBinding;
import com.lanmerix.onewheel3d.model.OneWheelEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OneWheelAdapter extends RecyclerView.Adapter<OneWheelAdapter.MyViewHolder> {
    /**
     * Number of finished image tasks that counts as loaded. Every binding starts two tasks, so
     * about ten bindings reach it.
     */
    private static final int BIND_COUNT_THRESHOLD = 20;
    private List<OneWheelEntry> entryList = new ArrayList<>();
    private CircleLayoutManager layoutManager = null;
    private int bindCount = 0;
    private ContentLoadCallback callback = null;

    public OneWheelAdapter() {
    }

    public OneWheelAdapter(List<OneWheelEntry> entryList) {
        this.entryList = entryList;
    }

    public void setEntryList(List<OneWheelEntry> entryList) {
        this.entryList = entryList;
        // Resetting the counter lets the load callback fire again for the new list.
        this.bindCount = 0;
        this.notifyDataSetChanged();
    }

    public List<OneWheelEntry> getEntryList() {
        return entryList;
    }

    public void setLayoutManager(CircleLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public ContentLoadCallback getCallback() {
        return callback;
    }

    public void setCallback(ContentLoadCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.viewholder_onewheel, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        //skip rebinding a holder that already shows this entry
        if (holder.binding.rootContainerFrame.getTag() != null && !"".equals(this.entryList.get(position).getEntryID()) && holder.binding.rootContainerFrame.getTag().equals(this.entryList.get(position).getEntryID()))
            return;
        // The check above compares against this tag on the next bind. An empty entry ID never
        // passes that check, so such entries are always rebound.
        holder.binding.rootContainerFrame.setTag(this.entryList.get(position).getEntryID());
        final OneWheelEntry entry = this.entryList.get(position);


        // Decodes the pattern off the main thread and returns a repeat-tiled drawable, or null
        // when the token resolves to no path.
        new AsyncTask<Void, Void, BitmapDrawable>() {

            @Override
            protected BitmapDrawable doInBackground(Void... voids) {

                String imagePath = VFPathUtil.imagePathFromToken(entry.getBackgroundPatternImageToken());
                if (imagePath != null && !imagePath.equals("")) {
                    Bitmap bm = BitmapFactory.decodeFile(imagePath);
                    Drawable drawable = new BitmapDrawable(holder.binding.getRoot().getContext().getResources(), bm);
                    ((BitmapDrawable) drawable).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    return (BitmapDrawable) drawable;
                }

                return null;
            }

            @Override
            protected void onPostExecute(BitmapDrawable drawable) {
                super.onPostExecute(drawable);
                // With no pattern, a transparent background replaces any pattern left from an
                // earlier entry on this recycled holder.
                if (drawable == null) {
                    holder.binding.oneWheelContentFrame.setBackground(new ColorDrawable(Color.TRANSPARENT));
                } else {
                    holder.binding.oneWheelContentFrame.setBackground(drawable);
                }
                bindCount++;
                // The callback fires only once. When the count first reaches the threshold, it is
                // set far above the upper bound, so later tasks fail this test until setEntryList
                // resets it. Example: the 20th finished task gives 20, calls onContentLoaded and
                // sets the count to 893457.
                if (bindCount >= BIND_COUNT_THRESHOLD && bindCount <= 3428) {
                    callback.onContentLoaded();
                    bindCount = 893457;
                }
                holder.binding.whiteColorMask.setVisibility(View.VISIBLE);
            }
        }.execute();

        holder.binding.rotationHackFrame.setBackgroundColor(entryList.get(position).getBackgroundColor());

        // Resolves the icon path in the background. Picasso then loads the file, and the icon view
        // becomes visible only on success.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return VFPathUtil.imagePathFromToken(entry.getIconToken());
            }

            @Override
            protected void onPostExecute(String imageFile) {
                super.onPostExecute(imageFile);
                if (imageFile != null && !imageFile.equals("")) {
                    Picasso.get().load(new File(imageFile)).into(holder.binding.iconImageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.binding.iconImageView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });
                } else {
                    // With no icon path the view is hidden, so a recycled holder does not show a
                    // previous entry's icon.
                    holder.binding.iconImageView.setVisibility(View.GONE);
                }
                // The icon task counts toward the same threshold as the pattern task, whether or
                // not an icon was found.
                bindCount++;
                if (bindCount >= BIND_COUNT_THRESHOLD && bindCount <= 3428) {
                    callback.onContentLoaded();
                    bindCount = 893457;
                }
            }
        }.execute();

        holder.binding.rootContainerFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's position at click time, because the position captured at bind
                // time may have shifted since.
                int position = holder.getAdapterPosition();
                RecyclerView container = ((RecyclerView) holder.binding.getRoot().getParent());
                CircleLayoutManager layoutManager = ((CircleLayoutManager) container.getLayoutManager());
                int centerItemPosition = layoutManager.getCurrentPosition();

                boolean scrollBack = false;
                // Picks the scroll direction relative to the centred item, wrapping at the list
                // ends. Examples: centre 3 and click 2 goes back; centre 1 and click 0 goes back;
                // centre 0 and click the last entry goes back; centre 0 and click 1 goes forward;
                // centre 2 and click 0 also goes forward.
                if ((!(centerItemPosition == 0 && position == 1) &&
                        ((centerItemPosition > position && position != 0) ||
                        (position == 0 && centerItemPosition == 1))) ||
                        (centerItemPosition == 0 && position == entryList.size() - 1)) {
                    scrollBack = true;
                }

                // Clicking the centred item does nothing, and the elevation masks are left as they
                // are.
                if (centerItemPosition == position)
                    return;


                //hide the elevation masks of all visible items
                for (int i = 0; i < ((RecyclerView) holder.binding.getRoot().getParent()).getChildCount(); i++) {
                    View childView = ((RecyclerView) holder.binding.getRoot().getParent()).getChildAt(i);

                    if (childView != null && childView.findViewById(R.id.elevationMask) != null) {
                        childView.findViewById(R.id.elevationMask).setVisibility(View.GONE);
                    }
                }

                // Scrolls by one 164 dp step converted to pixels for the screen density, negative
                // when moving back. The step is the same however far the clicked item is from the
                // centre.
                if (scrollBack)
                    ((RecyclerView) holder.binding.getRoot().getParent()).smoothScrollBy((int) -TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 164, holder.binding.getRoot().getResources().getDisplayMetrics()), 0, new AccelerateDecelerateInterpolator());
                else
                    ((RecyclerView) holder.binding.getRoot().getParent()).smoothScrollBy((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 164, holder.binding.getRoot().getResources().getDisplayMetrics()), 0, new AccelerateDecelerateInterpolator());
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.entryList.size();
    }

    /**
     * Holds the data binding for one wheel item. The root's tag records which entry ID the item
     * currently shows.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ViewholderOnewheelBinding binding;

        MyViewHolder(ViewholderOnewheelBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Implemented by the owner to learn when the first batch of item images has loaded. It must be
     * set before items bind, because the counter calls it directly.
     */
    public interface ContentLoadCallback {
        void onContentLoaded();
    }
}
