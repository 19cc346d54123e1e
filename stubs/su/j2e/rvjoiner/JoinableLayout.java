// Stand-in for su.j2e.rvjoiner.JoinableLayout (rv-joiner, not served): a single item of the joined list,
// inflated from a layout resource; the callback gets the view once it is inflated.
package su.j2e.rvjoiner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class JoinableLayout implements Joinable {
    private final int layoutResId;
    private final Callback callback;

    public JoinableLayout(int layoutResId, Callback callback) {
        this.layoutResId = layoutResId;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        if (callback != null) {
            callback.onInflateComplete(view, parent);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void registerObserver(RecyclerView.AdapterDataObserver observer) {
    }

    public interface Callback {
        void onInflateComplete(View view, ViewGroup parent);
    }
}
