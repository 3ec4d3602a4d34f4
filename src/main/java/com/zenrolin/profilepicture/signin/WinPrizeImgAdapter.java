/*
 * An adapter for one record's prize images. setData copies the non-empty paths into its own list.
 * getItemViewType returns TYPE_ONE_IMG when the list holds at most one entry and TYPE_NORMAL
 * otherwise, the same for every position. Both types inflate item_win_type and bind alike: Glide
 * loads the host prefix plus the path with rounded corners, and a tap opens PhotoViewer over the
 * whole list at the tapped page. WinPrizeHistoryAdapter reads TYPE_ONE_IMG to let a single image
 * span the full grid width.
 */
package com.zenrolin.profilepicture.signin;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.wanglu.photoviewerlibrary.PhotoViewer;
import com.zenrolin.profilepicture.R;

import java.util.ArrayList;
import java.util.List;

public class WinPrizeImgAdapter extends RecyclerView.Adapter {
    /**
     * Owned by this adapter and filled only by setData. It stays an ArrayList, which the
     * (ArrayList) cast passed to PhotoViewer relies on.
     */
    List<String> datas = new ArrayList<>();
    private int pos = 0;

    /**
     * Clears the list, then copies only non-empty entries. For example, ["a.png", "", "b.png"]
     * becomes ["a.png", "b.png"], size 2, so every item is TYPE_NORMAL.
     */
    public void setData(List<String> urls) {
        datas.clear();
        for (int i = 0; i < urls.size(); i++) {
            if (!TextUtils.isEmpty(urls.get(i))) {
                datas.add(urls.get(i));
            }
        }
        notifyDataSetChanged();

    }

    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    /**
     * Public so the grid's span lookup in WinPrizeHistoryAdapter can compare against TYPE_ONE_IMG.
     */
    public static int TYPE_NORMAL = 10000;
    public static int TYPE_ONE_IMG = 10001;

    @Override
    public int getItemViewType(int position) {
        // Depends on the total list size, not on position, so all items in a list share one type.
        if (datas.size() > 1) {
            return TYPE_NORMAL;
        } else {
            return TYPE_ONE_IMG;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both branches inflate the same layout and look up R.id.img; only the holder class
        // differs, which the casts in onBindViewHolder rely on.
        if (viewType == TYPE_NORMAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_win_type, parent, false);
            return new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_win_type, parent, false);
            return new OneImgViewHolder(view);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is checked again so the holder is cast to the class onCreateViewHolder made for
        // that type.
        if (getItemViewType(position) == TYPE_NORMAL) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // The stored value is a path, so the host prefix is added here. default_prize shows
            // while loading, and RoundedCorners(20) rounds the corners with a 20-pixel radius.
            Glide.with(holder.itemView.getContext()).load("http://api.prize-host.example" + datas.get(position))
                    .apply(new RequestOptions().placeholder(R.mipmap.default_prize).transform(new RoundedCorners(20)))
                    .into(itemHolder.img);

            itemHolder.img.setOnClickListener((view -> {
                // PhotoViewer gets the whole list and the tapped index, so the viewer opens on
                // this image and can page through the rest. Its show callback adds the host prefix
                // again because the list holds bare paths.
                PhotoViewer.INSTANCE.setData((ArrayList) datas)
                        .setCurrentPage(position)
                        .setClickView(itemHolder.img)
                        .setPicSpace(0, 0)
                        .setCountOfRow(1)
                        .setShowImageViewInterface(new PhotoViewer.ShowImageViewInterface() {
                            @Override
                            public void show(@NonNull ImageView iv, @NonNull String url) {
                                Glide.with(iv.getContext()).load("http://api.prize-host.example" + url).into(iv);
                            }
                        })
                        .start(holder.itemView.getContext());
            }));

        } else {
            // The single-image branch binds exactly like the multi-image branch and differs only
            // in the holder class.
            OneImgViewHolder oneImgHolder = (OneImgViewHolder) holder;

            Glide.with(holder.itemView.getContext()).load("http://api.prize-host.example" + datas.get(position))
                    .apply(new RequestOptions().placeholder(R.mipmap.default_prize).transform(new RoundedCorners(20)))
                    .into(oneImgHolder.img);
            oneImgHolder.img.setOnClickListener((view -> {
                PhotoViewer.INSTANCE.setData((ArrayList) datas)
                        .setCurrentPage(position)
                        .setClickView(oneImgHolder.img)
                        .setPicSpace(0, 0)
                        .setCountOfRow(1)
                        .setShowImageViewInterface(new PhotoViewer.ShowImageViewInterface() {
                            @Override
                            public void show(@NonNull ImageView iv, @NonNull String url) {
                                Glide.with(iv.getContext()).load("http://api.prize-host.example" + url).into(iv);
                            }
                        })
                        .start(holder.itemView.getContext());

            }));

        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        public ItemViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
        }
    }

    class OneImgViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        public OneImgViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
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
