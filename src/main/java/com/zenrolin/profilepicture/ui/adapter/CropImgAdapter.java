/*
 * Shows each string in its list as an image, parsing it as a Uri for the single ImageView in each
 * row. The adapter also holds a selected index and a Bitmap, which callers set through setPos or
 * setBitmap and read back through getPos and getBitmap. Binding uses neither value, so changing
 * them only triggers a full redraw.
 */
package com.zenrolin.profilepicture.ui.adapter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolin.profilepicture.R;

import java.util.ArrayList;
import java.util.List;

public class CropImgAdapter extends RecyclerView.Adapter<CropImgAdapter.ItemViewHolder> {

    List<String> datas = new ArrayList<>();
    Bitmap bitmap;
    /**
     * -1 means no index has been chosen until setPos is called.
     */
    private int pos = -1;

    public CropImgAdapter(List<String> datas) {
        this.datas = datas;
    }

    public void setData(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public List<String> getDatas() {
        return datas;
    }

    /**
     * Stores the index and the bitmap in one call so that getPos and getBitmap stay paired, then
     * redraws all rows.
     */
    public void setPos(int pos, Bitmap bitmap) {
        this.pos = pos;
        this.bitmap = bitmap;
        notifyDataSetChanged();
    }

    public int getPos() {
        return pos;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crop, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // Each string must parse to a Uri that ImageView.setImageURI can open. The image is
        // decoded on this call, so large files cost time on every bind.
        holder.ivCrop.setImageURI(Uri.parse(datas.get(position)));
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCrop;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivCrop = itemView.findViewById(R.id.imgContent);
        }
    }


    public interface OnItemViewClickListener {
        void onClick(int pos, Bitmap bitmap);
    }

    OnItemViewClickListener onItemViewClickListener;

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }
}
