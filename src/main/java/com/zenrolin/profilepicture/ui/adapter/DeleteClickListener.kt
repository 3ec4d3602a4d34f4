/*
 * Holds the adapter and record as public vals and passes itself to DeleteConfirmListener on the
 * positive button; the negative button only closes.
 */
package com.zenrolin.profilepicture.ui.adapter

import android.app.AlertDialog
import android.view.View
import com.zenrolin.profilepicture.entity.db.IdentifyLibInfo

/**
 * Asks before a library record is deleted; DeleteConfirmListener does the delete.
 */
class DeleteClickListener(val adapter: FileLibraryAdapter, val data: IdentifyLibInfo) : View.OnClickListener {
    override fun onClick(v: View) {
        // A new dialog per click, on the clicked view's context.
        AlertDialog.Builder(v.context)
            .setMessage("确定删除吗？")
            .setPositiveButton("确定", DeleteConfirmListener(this))
            .setNegativeButton("取消", null)
            .show()
    }
}
