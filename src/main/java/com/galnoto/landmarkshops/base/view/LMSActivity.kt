/*
 * Base activity that implements the shared view contract: progress and error states go through one
 * lazily built ErrorViewHelper on the window's decor view, and messages go through a decor-view
 * extension. It also turns the device location into a postal code. fetchPostalCode stores the
 * callback, then either starts location updates or requests coarse and fine permission with code
 * 105. Once both are granted, onRequestPermissionsResult starts updates, and onLocationChanged
 * geocodes the first address and passes its postal code to the stored callback. onStop removes
 * updates and drops the helper, so a later fetch builds a new one.
 */
package com.galnoto.landmarkshops.base.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.applications.homecentre.R
import com.galnoto.landmarkshops.api.service.ApiServiceManager
import com.galnoto.landmarkshops.location.LocationChangeListener
import com.galnoto.landmarkshops.location.LocationHelper
import com.galnoto.landmarkshops.location.PostalCodeCallback
import com.galnoto.landmarkshops.utils.ErrorViewHelper
import com.galnoto.landmarkshops.utils.LocaleHelper
import com.galnoto.landmarkshops.utils.ProgressDialogHelper
import com.galnoto.landmarkshops.utils.extensions.displayMessage

import java.io.IOException
import java.util.Locale

abstract class LMSActivity : AppCompatActivity(), BaseView, ErrorViewHelper.ErrorViewListener, LocationChangeListener {

    /**
     * Built by requestLocation on demand and cleared by releaseLocationHelper.
     */
    private var locationHelper: LocationHelper? = null
    /**
     * Kept from the last fetchPostalCode call and never cleared here, so later location changes
     * still report to it.
     */
    private var locationCallback: PostalCodeCallback? = null

    /**
     * Built on first access, so window.decorView is read only when a helper method is first used.
     */
    private val errorViewHelperLazy: Lazy<ErrorViewHelper> = lazy { ErrorViewHelper(window.decorView) }

    /**
     * Runs for every request code. While location is still denied, it asks again if a rationale
     * applies, otherwise shows a toast; once granted at the prompt, a waiting callback gets the
     * location.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permission: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults)
        if (!hasLocationPermission()) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                requestLocationPermission()
            } else {
                Toast.makeText(this, resources.getString(R.string.locationpermission_denied), Toast.LENGTH_LONG).show()
            }
        } else if (requestCode == 105 && locationCallback != null) {
            requestLocation()
        }
    }

    /**
     * The lint check is suppressed because callers reach this only after hasLocationPermission
     * passes or after a grant for code 105.
     */
    @SuppressLint("MissingPermission")
    private fun requestLocation() {
        // Reuses an existing helper, so repeated fetches before onStop share one helper.
        if (locationHelper == null) {
            locationHelper = LocationHelper(this, this)
        }
        locationHelper?.requestLocationUpdates()
    }

    private fun getErrorViewHelper() = errorViewHelperLazy.value


    override fun onStop() {
        super.onStop()
        releaseLocationHelper()
    }

    private fun hasLocationPermission(): Boolean {
        // Requires API 23 or later and both the fine and coarse grants; if either grant is
        // missing, this counts as no permission.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestLocationPermission() {
        val perms = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        // Both permissions are requested together, and the answer comes back to
        // onRequestPermissionsResult with code 105.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, perms, 105)
        }
    }

    fun fetchPostalCode(locationCallback: PostalCodeCallback) {
        // Stored before either branch because both paths end in onLocationChanged, which reads it.
        this.locationCallback = locationCallback
        if (hasLocationPermission()) {
            requestLocation()
        } else {
            requestLocationPermission()
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        val languageToLoad = ""
        super.attachBaseContext(LocaleHelper.updateLocale(newBase, languageToLoad))

        // Runs each time any subclass instance attaches its context, after the locale-wrapped base
        // context is set.
        ApiServiceManager.initialize()
    }

    override fun closeKeyBoard() {
        val view = currentFocus
        if (view != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // A flag of 0 hides the keyboard without conditions; nothing happens when no view has
            // focus.
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Uses the ErrorViewListener interface's default getErrorLayout, and the supertype must be
     * named explicitly.
     */
    override fun getErrorLayout(errorCode: Int) = super<ErrorViewHelper.ErrorViewListener>.getErrorLayout(errorCode)

    override fun hideProgressDialog() {
        ProgressDialogHelper.hide()
    }

    override fun hideProgressView() = getErrorViewHelper().reset()

    /**
     * Becomes false once finish() has been called, so callers can skip UI work for a closing
     * screen.
     */
    override fun isViewAlive() = !isFinishing

    fun mapHttpCodeToErrorViewCode(httpCode: Int): Int {
        return getErrorViewHelper().mapHttpCode(httpCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this activity as the error helper's listener.
        getErrorViewHelper().setListener(this)
    }

    override fun onDynamicViewCreated(errorView: View, errorCode: Int) {}

    override fun resetView() {
        getErrorViewHelper().reset()
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    override fun showProgressDialog() {
        ProgressDialogHelper.show(this)
    }

    override fun showProgressView() {
        getErrorViewHelper().showView(ErrorViewHelper.PROGRESS)
    }

    fun showToast(msg: String?) {
        // A null message is dropped without any feedback.
        if (msg != null) {
            window?.decorView?.displayMessage(msg)
        }
    }

    override fun showView(errorCode: Int) {
        getErrorViewHelper().showView(errorCode)
    }

    override fun showProgressView(bgType: Int) {
        getErrorViewHelper().showView(ErrorViewHelper.PROGRESS, bgType)
    }

    override fun onLocationChanged(currentLocation: Location?) {
        val geocoder = Geocoder(applicationContext, Locale.getDefault())
        try {
            // Asks for at most one address; the !! throws if a null location is delivered.
            val addressList = geocoder.getFromLocation(currentLocation!!.latitude, currentLocation.longitude, 1)
            // The geocoder may find no address for a location
            if (!addressList.isNullOrEmpty()) {
                // An Address may have no postal code, and that null is passed to the callback
                // unchanged.
                val postalCode = addressList[0].postalCode
                locationCallback?.onPostalCodeReceived(postalCode)
            }
        } catch (e: IOException) {
            // Geocoder I/O failures are only logged, and the callback is not called.
            e.printStackTrace()
        }
    }

    private fun releaseLocationHelper() {
        // Does nothing when no helper was created; setting it to null makes the next request build
        // a fresh one.
        locationHelper?.let {
            it.removeLocationUpdates(this)
            locationHelper = null
        }
    }
}
