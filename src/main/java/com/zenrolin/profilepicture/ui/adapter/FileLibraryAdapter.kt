/*
 * Binds each IdentifyLibInfo record to a list row and routes clicks on that row. bindData fills
 * the thumbnail, time, status and label, and attaches a DeleteClickListener to the delete icon. A
 * row click opens type 11 records in PDFActivity and sends all others through IdentifyManager.
 * After a deletion, DeleteConfirmListener uses setData to refresh the list, or listener to report
 * that it is empty.
 */
package com.zenrolin.profilepicture.ui.adapter

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zenrolin.profilepicture.R
import com.zenrolin.profilepicture.entity.db.IdentifyLibInfo
import com.zenrolin.profilepicture.manager.IdentifyManager
import com.zenrolin.profilepicture.ui.activity.PDFActivity
import com.zenrolin.profilepicture.view.recyclerview.ViewHolder
import com.zenrolin.profilepicture.view.recyclerview.adapter.CommonAdapter

class FileLibraryAdapter(mContext: Context, libList: List<IdentifyLibInfo>, layoutId: Int) :
    CommonAdapter<IdentifyLibInfo>(mContext, libList, layoutId) {
    var listener: OnLisenter? = null
    override fun bindData(holder: ViewHolder, data: IdentifyLibInfo, position: Int) {
        holder.getView<ImageView>(R.id.iv_lb)?.setImageURI(Uri.parse(data!!.imgPath))
        val createTime = data.createTime
        holder.setText(R.id.tv_time, createTime)
        val type = data.type
        // The status view is hidden when typeText returns null or empty and shown otherwise. Its
        // text is set either way.
        if (TextUtils.isEmpty(data?.typeText(type))) {
            holder.getView<TextView>(com.xbs.identify.R.id.tvStatus)?.visibility = View.GONE
        } else {
            holder.getView<TextView>(com.xbs.identify.R.id.tvStatus)?.visibility = View.VISIBLE
        }
        val s = data?.typeText(type)
        holder.setText(com.xbs.identify.R.id.tvStatus, s)
        val words = data!!.words
        if (words != null && words.isNotEmpty()) {
            // Each "||"-separated part is followed by ";", so "a||b" shows as "a;b;" and a single
            // PDF file name gets one trailing ";". A null or empty words leaves tv_lb untouched.
            val split = words.split("||")
            val sb = StringBuffer()
            for (word in split) {
                sb.append(word).append(";")
            }
            holder.setText(R.id.tv_lb, sb)
        }

        holder.getView<ImageView>(R.id.iv_delete)?.setOnClickListener(DeleteClickListener(this@FileLibraryAdapter, data))
        holder.setOnItemClickListener(View.OnClickListener {
            if (data?.type != null && data.type == 11) { //pdf显示pdf页面
                // mContext must be an Activity here, or the cast throws.
                PDFActivity.start((mContext as Activity), data.imgPath)
            } else {
                IdentifyManager.itemToNext(mContext, data)
            }
        })
    }

    //重置数据
    fun setData(mList: List<IdentifyLibInfo>) {
        mData = mList
        notifyDataSetChanged()
    }

    internal fun setOnLisenter(listener: OnLisenter) {
        this.listener = listener
    }

    interface OnLisenter {
        fun empty()
    }
}
