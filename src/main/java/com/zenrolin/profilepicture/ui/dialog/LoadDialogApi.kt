package com.zenrolin.profilepicture.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The one loading dialog of the app: a spinner and an optional message.
 */
class LoadDialogApi private constructor() {

    private var dialog: Dialog? = null

    val isShowing: Boolean
        get() = dialog?.isShowing == true

    fun showDialog(context: Context, msg: String) {
        dismiss()
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            addView(ProgressBar(context))
            addView(TextView(context).apply {
                text = msg
                visibility = if (msg.isBlank()) View.GONE else View.VISIBLE
            })
        }
        dialog = Dialog(context).apply {
            setContentView(content)
            show()
        }
    }

    /** Does nothing when no dialog shows; a dialog whose window is already gone is dropped. */
    fun dismiss() {
        val shown = dialog ?: return
        dialog = null
        try {
            if (shown.isShowing) {
                shown.dismiss()
            }
        } catch (e: IllegalArgumentException) {
            // the activity that showed it has been destroyed
        }
    }

    companion object {
        private val instance = LoadDialogApi()

        @JvmStatic
        fun getInstance(): LoadDialogApi = instance
    }
}
