/*
 * Shared static state: show dismisses any previous dialog first, so only one exists at a time. The
 * dialog cannot be cancelled and is skipped for a finishing activity, and hide does nothing when
 * none is shown.
 */
package com.galnoto.landmarkshops.utils

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar

/**
 * One modal progress dialog for the whole app.
 */
object ProgressDialogHelper {
    private var dialog: Dialog? = null

    fun show(activity: Activity) {
        hide()
        if (activity.isFinishing) return
        dialog = Dialog(activity).apply {
            setContentView(ProgressBar(activity))
            setCancelable(false)
            show()
        }
    }

    fun hide() {
        dialog?.let { if (it.isShowing) it.dismiss() }
        dialog = null
    }
}
