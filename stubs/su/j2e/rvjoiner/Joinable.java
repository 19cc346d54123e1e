// Stand-in for su.j2e.rvjoiner (rv-joiner, not served): one part of the joined list, a layout or an adapter.
package su.j2e.rvjoiner;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface Joinable {
    int getItemCount();

    /** The part's own view type of its item at this position. */
    int getItemViewType(int position);

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    /** Called with the joined adapter's observer, so that changes of the part reach the joined list. */
    void registerObserver(RecyclerView.AdapterDataObserver observer);
}
