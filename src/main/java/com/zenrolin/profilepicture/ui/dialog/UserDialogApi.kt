/*
 * Each show() builds a new PrivacyDialog, wires its agree and cancel outcomes, and displays it
 * through XPopup.
 */
package com.zenrolin.profilepicture.ui.dialog

import android.app.Activity
import com.lxj.xpopup.XPopup
import com.zenrolin.profilepicture.utils.SharedPreferencesUtil
import com.zenrolin.profilepicture.weight.PrivacyDialog

/**
 * The consent dialog: agreeing stores "is_agina" and closes it, cancelling closes the activity too.
 */
class UserDialogApi(private val activity: Activity) {

    fun show() {
        val dialog = PrivacyDialog(activity)
        dialog.setDismissPop(object : PrivacyDialog.OnDismissPop {
            override fun dismiss() {
                // The flag is written before the dialog closes, and only as true; nothing here
                // clears it.
                SharedPreferencesUtil.putBooleanValues(activity, "is_agina", true)
                dialog.dismiss()
            }

            override fun cancel() {
                // The dialog closes before the activity finishes.
                dialog.dismiss()
                activity.finish()
            }
        })
        XPopup.Builder(activity).asCustom(dialog).show()
    }
}
