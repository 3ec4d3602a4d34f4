/*
 * An adapter over a fixed list of three prize names built in the constructor. It shows each name
 * in item_win_type's name view and marks the row at pos as selected. A tap only reports the
 * position and name to the optional listener; the highlight moves only when the caller calls
 * setPos, which redraws all rows.
 */
package com.zenrolin.profilepicture.signin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrolin.profilepicture.R;

import java.util.ArrayList;
import java.util.List;

public class WinPrizeTypeAdapter extends RecyclerView.Adapter<WinPrizeTypeAdapter.ItemViewHolder> {
    List<String> datas;

    public WinPrizeTypeAdapter() {
        datas = new ArrayList<>();
        datas.add("iPhone 12");
        datas.add("iPad Air4");
        datas.add("保温杯");
    }

    /**
     * Defaults to 0, so the first name starts selected; a value outside 0 to 2 selects no row.
     */
    private int pos = 0;

    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_win_type, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.tvName.setText(datas.get(position));
        // Tapping does not change pos here; the listener receives the position and name, and the
        // caller decides whether to call setPos.
        holder.itemView.setOnClickListener((view) -> {
            if (onItemViewClickListener != null) {
                onItemViewClickListener.onClick(position, datas.get(position));
            }
        });
        // The selected state is set both ways because recycled holders keep the state of the row
        // they last showed.
        if (position == pos) {
            holder.tvName.setSelected(true);
        } else {
            holder.tvName.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public ItemViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.name);
        }
    }

    OnItemViewClickListener onItemViewClickListener;

    public interface OnItemViewClickListener {
        void onClick(int pos, String name);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }
}
