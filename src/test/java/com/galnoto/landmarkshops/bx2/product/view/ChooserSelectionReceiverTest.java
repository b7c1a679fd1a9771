/*
 * Checks that the receiver for the system share chooser's callback logs an analytics event naming
 * the app the user picked. The test installs a package with a label in Robolectric's package
 * manager and stores a session so a user id is available. It then hands the receiver an intent
 * carrying the chosen component, as the chooser would, and looks for the logged line.
 */
package com.galnoto.landmarkshops.bx2.product.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import androidx.test.core.app.ApplicationProvider;

import com.galnoto.landmarkshops.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChooserSelectionReceiverTest {

    @Test
    public void logsShareClickedWithTheChosenAppsLabelAndUser() {
        Context context = ApplicationProvider.getApplicationContext();
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = "org.example.chat";
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = "org.example.chat";
        packageInfo.applicationInfo.name = "Chat";
        // The event is expected to use this label, not the package or class name.
        packageInfo.applicationInfo.nonLocalizedLabel = "Example Chat";
        shadowOf(context.getPackageManager()).installPackage(packageInfo);
        // Saves token, user id and cart id; the logged userId must match the second argument.
        UserUtils.saveSession("token-1", "user-7", "cart-1");

        Intent intent = new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName("org.example.chat", "org.example.chat.Share"));
        new ChooserSelectionReceiver().onReceive(context, intent);

        // The whole line must match, so the event name, label, user and value 1 all have to be
        // exact.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log ->
                log.msg.equals("event=Share Clicked label=Example Chat userId=user-7 value=1")));
    }
}
