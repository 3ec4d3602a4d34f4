/*
 * Lists selectable camera modes as text rows and highlights the row at the selected index. The
 * constructor fills the list from one of two fixed sets of name and id pairs, chosen by its
 * argument. setPos moves the highlight and redraws every row. A tap on a row's label reports that
 * row's position and mode id to the registered listener, which decides whether to call setPos.
 */
package com.zenrolin.profilepicture.ui.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolin.profilepicture.R;
import com.zenrolin.profilepicture.bean.CaremaTypeBean;

import java.util.ArrayList;
import java.util.List;

public class CameraTypeAdapter extends RecyclerView.Adapter<CameraTypeAdapter.ItemViewHolder> {

    /**
     * Index of the highlighted row. It starts at 0, so the first mode is highlighted before any
     * call to setPos.
     */
    private int pos = 0;
    List<CaremaTypeBean> datas;
    private int type;

    /**
     * A type of 11 gives the two-entry set with ids 12 and 13. Any other value gives the six-entry
     * set with ids 1, 4, 9, 10, 3 and 2, in that display order. The argument is not stored in the
     * type field.
     */
    public CameraTypeAdapter(int type) {
        datas = new ArrayList<>();
        if (type == 11) {
            datas.add(new CaremaTypeBean("多张拍照", 12));
            datas.add(new CaremaTypeBean("单张拍照", 13));
        } else {
            datas.add(new CaremaTypeBean("拍图识字", 1));
            datas.add(new CaremaTypeBean("身份证", 4));
            datas.add(new CaremaTypeBean("护照", 9));
            datas.add(new CaremaTypeBean("驾驶证", 10));
            datas.add(new CaremaTypeBean("银行卡", 3));
            datas.add(new CaremaTypeBean("营业执照", 2));
        }
    }

    public void setData(List<CaremaTypeBean> datas) {
        this.datas = datas;
    }

    public List<CaremaTypeBean> getDatas() {
        return datas;
    }

    /**
     * Redraws all rows because both the old and the new highlighted row change style. An index
     * outside 0 to count-1 leaves no row highlighted.
     */
    public void setPos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.camare_item_select, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        TextView name = holder.itemView.findViewById(R.id.name);
        View dot = holder.itemView.findViewById(R.id.dot);
        name.setText(datas.get(position).getName());
        // Each branch sets size, dot visibility and colour, so a recycled view never keeps the
        // style of the position it showed before.
        if (position == pos) {
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            dot.setVisibility(View.VISIBLE);
            name.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_white));
        } else {
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            dot.setVisibility(View.INVISIBLE);
            name.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.textSub));
        }

        // The lambda reads the position captured at this bind, so the id it reports comes from the
        // same list entry the row displays.
        name.setOnClickListener(v -> {
            if (onItemViewClickListener != null) {
                onItemViewClickListener.onClick(position, datas.get(position).getId());
            }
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
        void onClick(int pos, int id);
    }

    OnItemViewClickListener onItemViewClickListener;

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }
}
