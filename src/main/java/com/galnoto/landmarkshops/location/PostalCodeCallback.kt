/*
 * A listener handed one postal code, which the type allows to be null.
 */
package com.galnoto.landmarkshops.location

interface PostalCodeCallback {
    fun onPostalCodeReceived(postalCode: String?)
}
