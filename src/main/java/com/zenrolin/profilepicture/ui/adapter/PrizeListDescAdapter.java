/*
 * Binds prize records to rows with a remotely loaded image, name, description, price text, and a
 * prize-level label with a badge. The image address is built by putting a fixed prefix before the
 * record's goods image path, and Glide loads it into the logo view. Levels 1 to 3 map to fixed
 * label texts and badges, and any other level hides the label. setData replaces the list and
 * redraws all rows.
 */
package com.zenrolin.profilepicture.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenrolin.profilepicture.R;
import com.zenrolin.profilepicture.bean.PrizeListBean;

import java.util.ArrayList;
import java.util.List;

public class PrizeListDescAdapter extends RecyclerView.Adapter<PrizeListDescAdapter.ItemViewHolder> {

    List<PrizeListBean> datas = new ArrayList<>();

    public PrizeListDescAdapter(List<PrizeListBean> datas) {
        this.datas = datas;
    }

    public void setData(List<PrizeListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prize, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {

        // A null entry skips all binding, so a recycled row bound to it keeps the content of the
        // record it showed before.
        PrizeListBean bean = datas.get(position);
        if (bean != null) {
            // Glide loads asynchronously and ties the request to the view's context. The goods
            // image value is appended exactly as stored after the fixed prefix.
            Glide.with(holder.itemView.getContext()).load("http://api.example" + bean.getGoodsImage()).into(holder.ivLogo);
            holder.tvName.setText(bean.getName());
            holder.tvDesc.setText(bean.getJingle());
            // The price is appended after a fixed prefix, so its display format is whatever string
            // conversion its type gives.
            holder.tvPrice.setText("价值 " + bean.getPrice());

            // Made visible before the switch because the default branch may have hidden the label
            // on an earlier bind of this recycled view.
            holder.tvPrize.setVisibility(View.VISIBLE);
            // Levels 1 and 2 share one badge image and level 3 has its own. Any other level hides
            // the label and clears the badge a recycled row may still show.
            switch (bean.getPrizeLevel()) {
                case 1:
                    holder.tvPrize.setText("一等奖");
                    holder.ivDengji.setBackgroundResource(R.mipmap.ic_yideng);
                    break;
                case 2:
                    holder.tvPrize.setText("二等奖");
                    holder.ivDengji.setBackgroundResource(R.mipmap.ic_yideng);
                    break;
                case 3:
                    holder.tvPrize.setText("三等奖");
                    holder.ivDengji.setBackgroundResource(R.mipmap.ic_sandeng);
                    break;
                default:
                    //没有奖项就隐藏
                    holder.tvPrize.setVisibility(View.GONE);
                    holder.ivDengji.setBackgroundResource(0);
                    break;
            }
        }
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks up every child view once when a row is created, so binding does not repeat
     * findViewById.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        TextView tvName;
        TextView tvDesc;
        TextView tvPrice;
        TextView tvPrize;
        ImageView ivDengji;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivLogo = itemView.findViewById(R.id.ivLogo);
            ivDengji = itemView.findViewById(R.id.ivDengji);
            tvName = itemView.findViewById(R.id.tvName);
            tvDesc = itemView.findViewById(R.id.tvDesc);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvPrize = itemView.findViewById(R.id.tvPrize);

        }
    }


    public interface OnItemViewClickListener {
        void onClick(int pos, String name);
    }

    OnItemViewClickListener onItemViewClickListener;

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }
}
