package com.quaranix.messenger.android.views

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import java.lang.ref.WeakReference

/**
 * A spinner over the screen while something loads. The activity is held weakly, and the dialog
 * shows only while it is not finishing.
 */
class CoyoLoadingDialog(context: Context, private val activity: WeakReference<Activity>) {

    private val dialog = Dialog(context).apply {
        setContentView(ProgressBar(context))
        setCancelable(false)
    }

    fun show() {
        if (activity.get()?.isFinishing == false && !dialog.isShowing) {
            dialog.show()
        }
    }

    fun dismiss() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
