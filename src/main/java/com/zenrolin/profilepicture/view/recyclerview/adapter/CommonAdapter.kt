/*
 * Inflates layoutId for each new row holder and passes each bind to bindData with the item at that
 * position.
 */
package com.zenrolin.profilepicture.view.recyclerview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenrolin.profilepicture.view.recyclerview.ViewHolder

/**
 * One row layout for every item; subclasses fill a row in bindData.
 */
abstract class CommonAdapter<T>(var mContext: Context, var mData: List<T>, private val layoutId: Int) :
    RecyclerView.Adapter<ViewHolder>() {

    /**
     * The row is not attached here, because the RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindData(holder, mData[position], position)
    }

    /**
     * The count is read from mData on every call, so the adapter must be notified after mData is
     * replaced.
     */
    override fun getItemCount(): Int = mData.size

    abstract fun bindData(holder: ViewHolder, data: T, position: Int)
}
