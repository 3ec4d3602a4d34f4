// Stand-in for the EasyAdapter library: a RecyclerView adapter whose rows toggle their selection when tapped.
package com.hz.android.easyadapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/**
 * A tap toggles that row's position in a set, so any number of rows can be selected at once.
 */
public abstract class EasyAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final Set<Integer> selected = new HashSet<>();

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
