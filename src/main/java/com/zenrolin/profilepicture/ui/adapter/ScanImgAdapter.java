/*
 * Shows each string as an image, parsed as a Uri, together with a 1-based sequence number. A tap
 * anywhere on a row reports its position and string to the registered listener. setData replaces
 * the list and redraws all rows.
 */
package com.zenrolin.profilepicture.ui.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolin.profilepicture.R;

import java.util.ArrayList;
import java.util.List;

public class ScanImgAdapter extends RecyclerView.Adapter<ScanImgAdapter.ItemViewHolder> {

    List<String> datas = new ArrayList<>();
    private int pos = -1;

    public ScanImgAdapter(List<String> datas) {
        this.datas = datas;
    }

    public void setData(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scan, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        holder.ivCrop.setImageURI(Uri.parse(datas.get(position)));
        // Addition runs left to right, so position + 1 is computed as an int before the empty
        // string turns it into text. For example, position 2 becomes 3 and then "3".
        holder.tvNum.setText(position + 1 + "");
        // The lambda uses the position captured at this bind. setData's full redraw rebinds
        // visible rows, so the captured positions follow the new list.
        holder.itemView.setOnClickListener(v -> {
            if (onItemViewClickListener != null) {
                onItemViewClickListener.onClick(position, datas.get(position));
            }
        });
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Caches the image and number views once per created row, so binding does not look them up
     * again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCrop;
        TextView tvNum;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivCrop = itemView.findViewById(R.id.img);
            tvNum = itemView.findViewById(R.id.tvNum);
        }
    }


    public interface OnItemViewClickListener {
        void onClick(int pos, String path);
    }

    OnItemViewClickListener onItemViewClickListener;

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }
}
