/*
 * Binds stored records to rows that show text, creation time, an optional status label, an image
 * and a check icon. Selection comes from EasyAdapter's isSelected, so the check icon reflects
 * whatever selection the base class tracks. setData swaps the whole list and redraws it, while
 * delete removes one record and notifies only that row.
 */
package com.zenrolin.profilepicture.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hz.android.easyadapter.EasyAdapter;
import com.zenrolin.profilepicture.R;
import com.zenrolin.profilepicture.entity.db.IdentifyLibInfo;

import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends EasyAdapter<FileListAdapter.MyViewHolder> {


    private Context context;
    private List<IdentifyLibInfo> list = new ArrayList<>();

    public FileListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<IdentifyLibInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent, so the item root's layout width and height attributes are not
        // applied from a parent container.
        View view = View.inflate(parent.getContext(), R.layout.item_file, null);

        return new MyViewHolder(view);
    }

    @Override
    public void whenBindViewHolder(MyViewHolder holder, int position) {
        // Stores the position as the row view's tag, so code that holds only the view can recover
        // the row's index.
        holder.itemView.setTag(position);
        holder.tv_lb.setText(list.get(position).getWords());
        holder.tv_time.setText(list.get(position).getCreateTime());

        // The label is hidden with GONE when typeText returns null or an empty string for the
        // record's type, so rows without a status leave no gap.
        if (TextUtils.isEmpty(list.get(position).typeText(list.get(position).getType()))) {
            holder.tvStatus.setVisibility(View.GONE);
        } else {
            holder.tvStatus.setVisibility(View.VISIBLE);
        }
        holder.tvStatus.setText(list.get(position).typeText(list.get(position).getType()));
        holder.iv_lb.setImageURI(Uri.parse(list.get(position).getImgPath()));


        // Both icons are set explicitly, so a recycled row never keeps the check state of a
        // previous position.
        if (isSelected(position)) {
            holder.ivCheck.setImageResource(R.mipmap.ic_file_selected);
        } else {
            holder.ivCheck.setImageResource(R.mipmap.ic_file_normal);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvStatus;
        private ImageView iv_lb;
        private ImageView ivCheck;
        private TextView tv_lb;
        private TextView tv_time;

        public MyViewHolder(View view) {
            super(view);
            iv_lb = view.findViewById(R.id.iv_lb);
            tvStatus = view.findViewById(R.id.tvStatus);
            tv_lb = view.findViewById(R.id.tv_lb);
            tv_time = view.findViewById(R.id.tv_time);
            ivCheck = view.findViewById(R.id.ivCheck);
        }
    }


    /**
     * Finds records by matching id. The index to notify comes from indexOf(info), which compares
     * with the passed object's equals rather than its id, and remove(info) uses the same
     * comparison.
     */
    public void delete(IdentifyLibInfo info) {

        //1 找到索引
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == info.getId()) {
                int postion = list.indexOf(info);
                list.remove(info);
                //刷新当前的一条
                notifyItemRemoved(postion);
            }
        }


    }

}
