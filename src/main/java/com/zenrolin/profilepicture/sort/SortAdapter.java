/*
 * Binds each SortModel's name into tv_sort_name of an inflated item_sort row and reports taps
 * through the listener set with setOnItemClickListener. The list is held by reference: the
 * constructor and setData store the caller's list, and getItemCount and onBindViewHolder read it
 * directly.
 */
package com.zenrolin.profilepicture.sort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolin.profilepicture.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Language rows, one name each. A tap reports the row's view, position and model.
 */
public class SortAdapter extends RecyclerView.Adapter<SortAdapter.ItemViewHolder> {

    private Context context;
    /**
     * Overwritten by the constructor, so the caller's list must be non-null; getItemCount reads
     * its size.
     */
    private List<SortModel> datas = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public SortAdapter(Context context, List<SortModel> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * This does not redraw; the caller notifies.
     */
    public void setData(List<SortModel> datas) {
        this.datas = datas;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached; the RecyclerView attaches
        // it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_sort, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        SortModel model = datas.get(position);
        holder.tvName.setText(model.getName());
        // The listener is read at tap time, so one set after binding still gets taps; with none
        // set the tap is ignored. Position and model are those of this bind.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(v, position, model);
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_sort_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, SortModel model);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
