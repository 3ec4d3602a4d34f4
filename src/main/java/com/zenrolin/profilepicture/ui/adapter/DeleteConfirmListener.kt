/*
 * When the dialog button is pressed, deletes the record held by a DeleteClickListener and then
 * re-reads the database: an empty result calls the adapter listener's empty(), and any other
 * result replaces the adapter's data.
 */
package com.zenrolin.profilepicture.ui.adapter

import android.content.DialogInterface

import com.zenrolin.profilepicture.api.DBApi

class DeleteConfirmListener(private val deleteClick: DeleteClickListener) :
    DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        DBApi.delete(deleteClick.adapter.mContext, deleteClick.data)
        if (DBApi.selectAll(deleteClick.adapter.mContext).size == 0) deleteClick.adapter.listener?.empty()
        else
            deleteClick.adapter.setData(DBApi.selectAll( deleteClick.adapter.mContext))
    }

}
