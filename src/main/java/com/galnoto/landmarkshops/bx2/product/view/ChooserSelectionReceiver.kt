/*
 * Handles the broadcast sent after the user picks a target in a chooser. It looks up the picked
 * app's label through the package manager and records a "Share Clicked" event with that label and
 * the current user id.
 */
package com.galnoto.landmarkshops.bx2.product.view

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.facebook.FacebookSdk
import com.galnoto.landmarkshops.application.AppContext
import com.galnoto.landmarkshops.view.utils.ViewUtils

open class ChooserSelectionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        try {
            // A missing extra or a value that is not a ComponentName makes this cast throw, and
            // the catch below prints the trace without sending any event.
            val clickedComponent: ComponentName =
                intent.extras?.get(Intent.EXTRA_CHOSEN_COMPONENT) as ComponentName
            val selectedPackagename: String = clickedComponent.packageName

            val appContext = FacebookSdk.getApplicationContext()
            val pm: PackageManager = appContext.packageManager
            val appInfo: ApplicationInfo =
                pm.getApplicationInfo(selectedPackagename, PackageManager.GET_META_DATA)
            // The label is a CharSequence, so the cast to String also ends in the catch when the
            // label is not a plain String.
            val applicationName: String = pm.getApplicationLabel(appInfo) as String

            ViewUtils.trackEvent(
                "Share Clicked",
                applicationName,
                AppContext.getUserId(),
                "1"
            )
        } catch (ex: Exception){
            ex.printStackTrace()
        }
    }
}
