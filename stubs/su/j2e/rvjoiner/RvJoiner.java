// Stand-in for su.j2e.rvjoiner.RvJoiner (rv-joiner, not served): joins layouts and adapters, in the order
// added, into one RecyclerView adapter; positions and view types are mapped to the part that owns them.
package su.j2e.rvjoiner;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RvJoiner {
    private final List<Joinable> parts = new ArrayList<>();
    private final JoinedAdapter adapter = new JoinedAdapter();
    // joined view type <-> (part, the part's own view type)
    private final Map<String, Integer> typeIds = new HashMap<>();
    private final SparseArray<int[]> types = new SparseArray<>();

    private final RecyclerView.AdapterDataObserver partChanged = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            adapter.notifyDataSetChanged();
        }
    };

    public void add(Joinable joinable) {
        parts.add(joinable);
        joinable.registerObserver(partChanged);
        adapter.notifyDataSetChanged();
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /** {part index, position inside the part} of a joined position. */
    private int[] locate(int position) {
        for (int i = 0; i < parts.size(); i++) {
            int count = parts.get(i).getItemCount();
            if (position < count) {
                return new int[]{i, position};
            }
            position -= count;
        }
        throw new IndexOutOfBoundsException("no item at joined position " + position);
    }

    private class JoinedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            int count = 0;
            for (Joinable part : parts) {
                count += part.getItemCount();
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            int[] at = locate(position);
            int partType = parts.get(at[0]).getItemViewType(at[1]);
            String key = at[0] + ":" + partType;
            Integer type = typeIds.get(key);
            if (type == null) {
                type = typeIds.size();
                typeIds.put(key, type);
                types.put(type, new int[]{at[0], partType});
            }
            return type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int[] type = types.get(viewType);
            return parts.get(type[0]).onCreateViewHolder(parent, type[1]);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int[] at = locate(position);
            parts.get(at[0]).onBindViewHolder(holder, at[1]);
        }
    }
}
