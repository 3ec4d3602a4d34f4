// Stand-in for the EasyAdapter library: a RecyclerView adapter whose rows toggle their selection when tapped.
package com.hz.android.easyadapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class EasyAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final Set<Integer> selected = new HashSet<>();

    public EasyAdapter() {
        // Selections follow their rows when rows are inserted or removed; new data clears them.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                selected.clear();
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                shift(start, count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                for (int i = start; i < start + count; i++) {
                    selected.remove(i);
                }
                shift(start + count, -count);
            }
        });
    }

    private void shift(int from, int by) {
        List<Integer> moved = new ArrayList<>();
        for (Integer position : selected) {
            if (position >= from) {
                moved.add(position);
            }
        }
        selected.removeAll(moved);
        for (Integer position : moved) {
            selected.add(position + by);
        }
    }

    public abstract void whenBindViewHolder(VH holder, int position);

    public boolean isSelected(int position) {
        return selected.contains(position);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            int current = holder.getBindingAdapterPosition();
            if (current == RecyclerView.NO_POSITION) {
                return;
            }
            if (!selected.remove(current)) {
                selected.add(current);
            }
            notifyItemChanged(current);
        });
        whenBindViewHolder(holder, position);
    }
}
