/*
 * Each start logs the page name and the product ids under tag Analytics, then stops only for this
 * startId, so a newer start still pending keeps the service alive. START_NOT_STICKY means a killed
 * service is not restarted for these starts, and binding is refused by returning null.
 */
package com.galnoto.landmarkshops.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Reports the product thumbnails a list page showed (extras "pageName", "productIds") to the
 * personalisation analytics: written to Logcat.
 */
public class MonetateThumbnailTrackService extends Service {

    private static final String TAG = "Analytics";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Log.i(TAG, "thumbnails page=" + intent.getStringExtra("pageName")
                    + " productIds=" + intent.getStringArrayListExtra("productIds"));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
