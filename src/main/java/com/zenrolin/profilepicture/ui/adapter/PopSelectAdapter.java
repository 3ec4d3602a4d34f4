/*
 * Lists strings as selectable text rows. The row at the chosen index is marked through the view's
 * selected state, so state-list drawables or colours can style it. Taps report the row's position
 * and text to the listener, and setPos moves the mark and redraws all rows.
 */
package com.zenrolin.profilepicture.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolin.profilepicture.R;

import java.util.ArrayList;
import java.util.List;

public class PopSelectAdapter extends RecyclerView.Adapter<PopSelectAdapter.ItemViewHolder> {

    List<String> datas = new ArrayList<>();
    /**
     * -1 means no row is marked until setPos is called.
     */
    private int pos = -1;

    public PopSelectAdapter(List<String> datas) {
        this.datas = datas;
    }

    /**
     * Only swaps the reference. A redraw has to come from elsewhere, for example from setPos,
     * which calls notifyDataSetChanged.
     */
    public void setData(List<String> datas) {
        this.datas = datas;
    }

    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_item_select, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        TextView name = holder.itemView.findViewById(R.id.name);
        name.setText(datas.get(position));

        // Set in both branches, so a recycled row drops the selected state of the position it
        // showed before.
        if (position == pos) {
            name.setSelected(true);
        } else {
            name.setSelected(false);
        }
        name.setOnClickListener(v -> {
            if (onItemViewClickListener != null)
                onItemViewClickListener.onClick(position, datas.get(position));
        });
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }


    public interface OnItemViewClickListener {
        void onClick(int pos, String txt);
    }

    OnItemViewClickListener onItemViewClickListener;

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }
}
