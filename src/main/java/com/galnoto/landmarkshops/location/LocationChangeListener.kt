/*
 * Called by LocationHelper with the last known location and then each update.
 */
package com.galnoto.landmarkshops.location

import android.location.Location

interface LocationChangeListener {
    fun onLocationChanged(currentLocation: Location?)
}
