/*
 * Keeps the current maintenance message in LiveData and mirrors it as a non-cancelable alert in
 * every attached activity. show and dismiss only set the message. Each activity's observer then
 * swaps its own dialog, following that activity's lifecycle.
 */
package com.quaranix.messenger.android.maintenance.ui

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.quaranix.mymerkur.engage.android.R

/**
 * The backend's maintenance message, shown over the app's screens while there is one.
 */
class MaintenanceDialog {

    /**
     * Null means no maintenance message is showing.
     */
    private val message = MutableLiveData<String?>()

    /**
     * Sets value, so call it on the main thread.
     */
    fun show(message: String) {
        this.message.value = message
    }

    fun dismiss() {
        message.value = null
    }

    fun attach(activity: AppCompatActivity) {
        // Each attached activity has its own dialog, kept between changes. That lets the old
        // dialog close before a new one opens, and a null message leaves none.
        var dialog: AlertDialog? = null
        message.observe(activity) { text ->
            dialog?.dismiss()
            dialog = text?.let {
                AlertDialog.Builder(activity).setTitle(R.string.maintenance_title).setMessage(it).setCancelable(false).show()
            }
        }
    }
}
