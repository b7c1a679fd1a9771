/*
 * Wraps LocationManager for one listener. requestLocationUpdates picks a provider, passes on the
 * last known fix if there is one, and registers this helper for updates on the main looper. The
 * helper forwards each update to the listener until removeLocationUpdates unregisters it.
 */
package com.galnoto.landmarkshops.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper

/**
 * Passes the device's location to a listener: the last known one at once, then each update,
 * from the GPS or network provider, whichever is on.
 */
class LocationHelper(context: Context, private val listener: LocationChangeListener) : LocationListener {

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * The caller must already hold location permission; otherwise LocationManager throws a
     * SecurityException.
     */
    @SuppressLint("MissingPermission")
    fun requestLocationUpdates() {
        // GPS wins when both providers are on; when neither is on, the method returns and the
        // listener hears nothing.
        val provider = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .firstOrNull { locationManager.isProviderEnabled(it) } ?: return
        locationManager.getLastKnownLocation(provider)?.let { listener.onLocationChanged(it) }
        // A 0 ms interval and a 0 m distance ask for every update the provider produces.
        locationManager.requestLocationUpdates(provider, 0L, 0f, this, Looper.getMainLooper())
    }

    /** Stops the updates that this helper asked for on behalf of the listener. */
    fun removeLocationUpdates(listener: LocationChangeListener) {
        locationManager.removeUpdates(this)
    }

    override fun onLocationChanged(location: Location) {
        listener.onLocationChanged(location)
    }

    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

    override fun onProviderEnabled(provider: String) {}

    override fun onProviderDisabled(provider: String) {}
}
