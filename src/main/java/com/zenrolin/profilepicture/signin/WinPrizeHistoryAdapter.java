/*
 * A RecyclerView adapter for prize-winning records. Each row shows the member name, the date,
 * remarks when there are any, the prize name wrapped in '#', an avatar loaded through Glide, and a
 * nested three-column grid of prize images. setData swaps the list and redraws every row. Each
 * bind of a row whose image string contains '|' builds a fresh WinPrizeImgAdapter and
 * GridLayoutManager. Row taps are passed to an optional listener with the position and the record.
 */
package com.zenrolin.profilepicture.signin;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenrolin.profilepicture.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WinPrizeHistoryAdapter extends RecyclerView.Adapter<WinPrizeHistoryAdapter.ItemViewHolder> {
    /**
     * Starts as an empty list, so getItemCount is 0 before setData; setData then keeps the
     * caller's list reference rather than a copy.
     */
    List<WinPrizeListBean.ListBean> datas = new ArrayList<>();

    public void setData(List<WinPrizeListBean.ListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public List<WinPrizeListBean.ListBean> getDatas() {
        return datas;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_prize, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        WinPrizeListBean.ListBean data = datas.get(position);
        // A null record skips every view update, but the row still gets a click listener below.
        if (data != null) {
            holder.tvUserName.setText(data.getMemberName());
            holder.tvTime.setText(data.getCreateDate());
            // Remarks that are null or "" collapse the view with GONE, so the row leaves no blank
            // gap.
            if (!TextUtils.isEmpty(data.getRemarks())) {
                holder.tvDesc.setVisibility(View.VISIBLE);
            } else {
                holder.tvDesc.setVisibility(View.GONE);
            }
            holder.tvDesc.setText(data.getRemarks());
            // For example, a prize name of "Mug" is shown as "#Mug#".
            holder.tvPrizeName.setText("#" + data.getPrizeName() + "#");
            // The avatar URL is the host prefix followed by memberIco, so memberIco is used as a
            // path; icon_header shows until the image loads.
            Glide.with(holder.itemView.getContext()).load("http://api.prize-host.example" + data.getMemberIco())
                    .apply(new RequestOptions().placeholder(R.mipmap.icon_header))
                    .into(holder.ivHead);
            // Images are shown only when the string contains '|'. "a.png|b.png" gives two images,
            // while "a.png|" splits to ["a.png"] because split drops trailing empty strings. A
            // single path without '|' takes the else branch and shows no images.
            if (!TextUtils.isEmpty(data.getPrizeImg()) && data.getPrizeImg().contains("|")) {
                WinPrizeImgAdapter adapter = new WinPrizeImgAdapter();
                holder.imgRy.setAdapter(adapter);
                // The pipe is escaped because split takes a regex, and a bare "|" would match the
                // empty string.
                adapter.setData(Arrays.asList(data.getPrizeImg().split("\\|")));
                GridLayoutManager manager = new GridLayoutManager(holder.itemView.getContext(), 3);
                holder.imgRy.setLayoutManager(manager);

                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // WinPrizeImgAdapter gives every position the same type, based on its list
                        // size. A lone image therefore fills all 3 spans, and several images take
                        // 1 span each, three per row.
                        if (adapter.getItemViewType(position) == WinPrizeImgAdapter.TYPE_ONE_IMG) {
                            return 3;
                        } else {
                            return 1;
                        }
                    }
                });
            } else {
                // a recycled holder must not keep the images of a previous item
                holder.imgRy.setAdapter(null);
            }
        }

        // Uses the position captured at bind time and reads the record from datas when the row is
        // tapped.
        holder.itemView.setOnClickListener((view) -> {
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
     * Caches the row's child views once per inflated layout, so rebinding does not repeat
     * findViewById.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvUserName;
        TextView tvTime;
        TextView tvPrizeName;
        CircleImageView ivHead;
        TextView tvDesc;
        RecyclerView imgRy;

        public ItemViewHolder(View view) {
            super(view);
            tvUserName = view.findViewById(R.id.tvUserName);
            tvTime = view.findViewById(R.id.tvTime);
            tvPrizeName = view.findViewById(R.id.tvPrizeName);
            ivHead = view.findViewById(R.id.ivHead);
            tvDesc = view.findViewById(R.id.tvDesc);
            imgRy = view.findViewById(R.id.imgRy);
        }
    }

    OnItemViewClickListener onItemViewClickListener;

    public interface OnItemViewClickListener {
        void onClick(int pos, WinPrizeListBean.ListBean data);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }
}
