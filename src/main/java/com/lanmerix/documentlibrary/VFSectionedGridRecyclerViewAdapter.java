package com.lanmerix.documentlibrary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.documentlibrary.activities.VFDocumentLibraryActivity;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Wraps the library grid adapter and puts a header row in front of the first item of each section.
 * A header spans the whole row of the grid. Positions handed to the wrapped adapter are the
 * positions without headers, so its own item list keeps working unchanged.
 */
public class VFSectionedGridRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int SECTION_TYPE = 0;

    private final Context mContext;
    private final int mSectionResourceId;
    private final int mTextResourceId;
    private final LayoutInflater mLayoutInflater;
    private final VFSimpleAdapter mBaseAdapter;

    /**
     * The sections as set by the activity. While a search is active no headers are shown, because
     * the filtered items no longer follow the section order.
     */
    private Section[] mAllSections = new Section[0];
    private Section[] mSections = new Section[0];

    public static class Section {
        int firstPosition;
        int sectionedPosition;
        CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }

        public CharSequence getTitle() {
            return title;
        }
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public SectionViewHolder(View view, int textResourceId) {
            super(view);
            title = (TextView) view.findViewById(textResourceId);
        }
    }

    /**
     * The RecyclerView must already have its GridLayoutManager, because the span lookup that lets
     * headers fill a whole row is installed here.
     */
    public VFSectionedGridRecyclerViewAdapter(Context context, int sectionResourceId, int textResourceId,
                                              RecyclerView recyclerView, VFSimpleAdapter baseAdapter) {
        mContext = context;
        mSectionResourceId = sectionResourceId;
        mTextResourceId = textResourceId;
        mLayoutInflater = LayoutInflater.from(context);
        mBaseAdapter = baseAdapter;

        mBaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });

        final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return isSectionHeaderPosition(position) ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    /**
     * Sections are ordered by their first item. Two sections starting at the same item both get a
     * header, one after the other.
     */
    public void setSections(Section[] sections) {
        mAllSections = sections.clone();
        Arrays.sort(mAllSections, new Comparator<Section>() {
            @Override
            public int compare(Section o, Section o1) {
                return Integer.compare(o.firstPosition, o1.firstPosition);
            }
        });
        applySections(mAllSections);
    }

    private void applySections(Section[] sections) {
        mSections = sections;
        int offset = 0;
        for (Section section : mSections) {
            section.sectionedPosition = section.firstPosition + offset;
            ++offset;
        }
        notifyDataSetChanged();
    }

    /**
     * Filters the wrapped adapter. An empty query brings back every item and the section headers.
     */
    public void filter(String query) {
        mBaseAdapter.filter(query);
        if (query.length() < 1) {
            applySections(mAllSections);
        } else {
            applySections(new Section[0]);
        }
    }

    /**
     * Adapter position of the header with this title, or 0 when no shown section has it.
     */
    public int getSectionPosition(String title) {
        for (Section section : mSections) {
            if (section.title != null && section.title.toString().equals(title)) {
                return section.sectionedPosition;
            }
        }
        return 0;
    }

    public boolean isSectionHeaderPosition(int position) {
        for (Section section : mSections) {
            if (section.sectionedPosition == position) {
                return true;
            }
        }
        return false;
    }

    public int sectionedPositionToPosition(int sectionedPosition) {
        if (isSectionHeaderPosition(sectionedPosition)) {
            return RecyclerView.NO_POSITION;
        }

        int offset = 0;
        for (Section section : mSections) {
            if (section.sectionedPosition > sectionedPosition) {
                break;
            }
            --offset;
        }
        return sectionedPosition + offset;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int typeView) {
        if (typeView == SECTION_TYPE) {
            View view = mLayoutInflater.inflate(mSectionResourceId, parent, false);
            return new SectionViewHolder(view, mTextResourceId);
        } else {
            return mBaseAdapter.onCreateViewHolder(parent, typeView - 1);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder sectionViewHolder, int position) {
        if (isSectionHeaderPosition(position)) {
            TextView title = ((SectionViewHolder) sectionViewHolder).title;
            title.setText(sectionForPosition(position).title);
            VFDocumentLibraryActivity activity = (VFDocumentLibraryActivity) mContext;
            title.setTextColor(activity.getmFeature().getItem_text_color());
            // The space above every header but the first is the one the section shortcut scrolls
            // past, so a header picked there ends up flush with the top.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) sectionViewHolder.itemView.getLayoutParams();
            params.topMargin = position == 0 ? 0 : (int) (mContext.getResources().getDisplayMetrics().densityDpi / 160f
                    * activity.getmFeature().getInter_section_space());
            sectionViewHolder.itemView.setLayoutParams(params);
        } else {
            mBaseAdapter.onBindViewHolder((VFSimpleAdapter.SimpleViewHolder) sectionViewHolder, sectionedPositionToPosition(position));
        }
    }

    private Section sectionForPosition(int position) {
        for (Section section : mSections) {
            if (section.sectionedPosition == position) {
                return section;
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeaderPosition(position)
                ? SECTION_TYPE
                : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    @Override
    public int getItemCount() {
        return mBaseAdapter.getItemCount() + mSections.length;
    }
}
