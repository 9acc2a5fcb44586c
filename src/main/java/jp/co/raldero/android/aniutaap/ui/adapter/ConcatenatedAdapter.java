/*
 * Joins several child RecyclerView adapters into one list, with each child's rows placed after the
 * rows of the children before it. A global position is mapped to a child and a local position by
 * walking the sections in order and summing their counts. The local position is left in the
 * section's shared offset field for the caller to read. Child view types are renumbered into
 * global ones stored per section, so two children may reuse the same type number. Each section
 * also observes its child and re-posts the child's range events, shifted by the section's start.
 */
package jp.co.raldero.android.aniutaap.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
    複数のアダプタを連結する
 */
public class ConcatenatedAdapter<T extends RecyclerView.Adapter> extends RecyclerView.Adapter {

    /**
     * The order of this list is the display order. Each wrapper is also the observer registered on
     * its child adapter.
     */
    protected ArrayList<AdapterWrapper> sections = new ArrayList<AdapterWrapper>();

    private Context context;
    /**
     * The last global view type handed out. It is incremented before use, so the first type is 1
     * and no number is handed out twice.
     */
    private int nextViewType = 0;

    public ConcatenatedAdapter() {

    }

    public ConcatenatedAdapter(Context context) {
        this.context = context;
    }
    public void addAdapter(T adapter) {
        insertAdapter(sections.size(), adapter);
    }

    public void insertAdapter(int i, T adapter) {
        insertAdapterAndNotify(i, adapter, true);
    }

    /**
     * i is a section index, not a row position. With notify true, the new rows are announced as an
     * inserted range starting at the section's computed start. With false, the whole list is
     * reported as changed.
     */
    public void insertAdapterAndNotify(int i, T adapter, boolean notify) {
        AdapterWrapper wrapper = new AdapterWrapper(adapter);
        sections.add(i, wrapper);
        adapter.registerAdapterDataObserver(wrapper);

        if(notify) {
            notifyItemRangeInserted(getSectionOffset(wrapper), adapter.getItemCount());
        }else {
            notifyDataSetChanged();
        }
    }

    public void removeAdapter(T adapter) {
        removeAdapterAndNotify(adapter, true);
    }

    public void removeAdapterAndNotify(T adapter, boolean notify) {
        int adapterIndex = indexOfAdapter(adapter);
        if(adapterIndex != -1) {
            removeAdapterAt(adapterIndex, notify);
        }
    }

    public void removeAdapterAt(int index, boolean notify) {
        if(index >=0 && index < sections.size()) {
            AdapterWrapper wrapper = sections.get(index);
            // The start and size are read before the wrapper leaves the list, because
            // getSectionOffset only finds sections that are still in it.
            int wrapperOffset = getSectionOffset(wrapper);
            int wrapperSize = wrapper.adapter.getItemCount();
            sections.remove(index);
            // Stops the removed child's later change events from being forwarded.
            wrapper.adapter.unregisterAdapterDataObserver(wrapper);

            if(notify) {
                notifyItemRangeRemoved(wrapperOffset, wrapperSize);
            }else {
                notifyDataSetChanged();
            }
        }else {
            return;
        }
    }

    public int indexOfAdapter(T adapter) {
        int i = 0;
        for(AdapterWrapper wrapper : sections) {
            if(wrapper.adapter.equals(adapter)) {
                return i;
            }
            i++;
        }

        return -1;
    }

    public int getAdapterCount() {
        return sections.size();
    }

    /**
     * Reports every row of the section at index as changed. An index with no section is ignored.
     */
    public void refreshSection(int index) {
        if(index >= 0 && index < sections.size()) {
            AdapterWrapper wrapper = sections.get(index);
            notifyItemRangeChanged(getSectionOffset(wrapper), wrapper.adapter.getItemCount());
        }
    }

    public T getAdapter(int index) {
        return sections.get(index).adapter;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for(AdapterWrapper wrapper : sections) {
            count += wrapper.adapter.getItemCount();
        }
        return count;
    }

    /**
     * Example: with children holding 3 and 4 rows, position 5 is past the first child's end (3)
     * and before 7, so the second section is returned with offset 2. A position at or past the
     * total returns null. The offset is written into the shared wrapper, so read it straight after
     * this call.
     */
    public AdapterWrapper findSectionForPosition(int position) {
        int offset = 0;

        int sectionCount = sections.size();
        for(int i =0; i < sectionCount; i++) {
            AdapterWrapper currentSection = sections.get(i);
            int newOffset = offset + currentSection.adapter.getItemCount();
            if(position < newOffset) {
                currentSection.offset = position - offset;
                return currentSection;
            }else {
                offset = newOffset;
            }
        }

        return null;
    }

    /**
     * Returns the global index of the wrapper's first row, which is the sum of the counts of the
     * sections before it. Returns -1 when the wrapper is not in the list. Matching is by identity.
     */
    private int getSectionOffset(AdapterWrapper wrapper) {
        int offset = 0;
        int sectionCount = sections.size();
        for(int i=0; i < sectionCount; i++) {
            AdapterWrapper currentSection = sections.get(i);
            int newOffset = offset + currentSection.adapter.getItemCount();

            if(currentSection == wrapper) {
                return offset;
            }else {
                offset = newOffset;
            }
        }

        return -1;
    }

    @Override
    public long getItemId(int position) {
        // The global position serves as the ID, so an ID follows the position and not the item.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The position must be below getItemCount; otherwise findSectionForPosition returns null
        // and reading its offset throws.
        AdapterWrapper section = findSectionForPosition(position);
        int viewType = section.adapter.getItemViewType(section.offset);
        // Reuses the global number already mapped to this child type in this section; otherwise a
        // new number is made. Example: child A's type 7 becomes 1, and child B's type 7 later
        // becomes 2, so each maps back to its own child in onCreateViewHolder.
        if(section.viewTypeMap.containsValue(viewType)) {
            for(Map.Entry<Integer, Integer> iter : section.viewTypeMap.entrySet()) {
                if(iter.getValue() == viewType) {
                    return iter.getKey();
                }
            }
        }

        nextViewType++;
        section.viewTypeMap.put(nextViewType, viewType);
        return nextViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        for(AdapterWrapper section : sections) {
            if(section.viewTypeMap.containsKey(viewType)) {
                // The global type is translated back to the child's own type before the child
                // inflates its holder. An unknown type returns null.
                return section.adapter.onCreateViewHolder(viewGroup, section.viewTypeMap.get(viewType));
            }
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AdapterWrapper section = findSectionForPosition(position);
        section.adapter.onBindViewHolder(viewHolder, section.offset);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List list) {
        AdapterWrapper section = findSectionForPosition(position);
        section.adapter.onBindViewHolder(viewHolder, section.offset, list);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView view) {
        super.onAttachedToRecyclerView(view);
        for(AdapterWrapper child : sections) {
            child.adapter.onAttachedToRecyclerView(view);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        for(AdapterWrapper child : sections) {
            child.adapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The section is found from the holder's getLayoutPosition() value; if nothing matches, the
        // child is not called.
        AdapterWrapper section = findSectionForPosition(holder.getLayoutPosition());
        if (section != null)
            section.adapter.onViewAttachedToWindow(holder);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        AdapterWrapper section = findSectionForPosition(holder.getLayoutPosition());
        if (section != null)
            return section.adapter.onFailedToRecycleView(holder);
        else
            return super.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        AdapterWrapper section = findSectionForPosition(holder.getLayoutPosition());
        if (section != null)
            section.adapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        AdapterWrapper section = findSectionForPosition(holder.getLayoutPosition());
        if (section != null)
            section.adapter.onViewRecycled(holder);
    }

    /**
     * Pairs one child adapter with its per-section state and acts as that child's data observer.
     */
    public class AdapterWrapper extends RecyclerView.AdapterDataObserver {

        public int offset = 0;
        public Map<Integer, Integer> viewTypeMap = new HashMap<Integer, Integer>();

        public final T adapter;

        public AdapterWrapper(T adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onChanged() {
            // A full change in any child is reported as a full change of the whole list.
            ConcatenatedAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            int sectionOffset = getSectionOffset(this);
            // Child-local ranges are shifted by the section's current start. Example: a change at
            // local row 2, in a section starting at 3, is posted at 5.
            ConcatenatedAdapter.this.notifyItemRangeChanged(sectionOffset + positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            int sectionOffset = getSectionOffset(this);
            ConcatenatedAdapter.this.notifyItemRangeInserted(sectionOffset + positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            int sectionOffset = getSectionOffset(this);
            ConcatenatedAdapter.this.notifyItemRangeRemoved(sectionOffset + positionStart, itemCount);
        }
    }
}
