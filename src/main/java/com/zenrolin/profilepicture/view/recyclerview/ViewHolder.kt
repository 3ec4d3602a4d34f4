/*
 * Wraps one RecyclerView row and looks each view up by id on every call; a missing id gives null,
 * which setText skips silently.
 */
package com.zenrolin.profilepicture.view.recyclerview

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun <T : View> getView(id: Int): T? = itemView.findViewById(id)

    fun setText(id: Int, text: CharSequence?) {
        getView<TextView>(id)?.text = text
    }

    /**
     * A click on the whole row.
     */
    fun setOnItemClickListener(listener: View.OnClickListener) {
        itemView.setOnClickListener(listener)
    }
}
