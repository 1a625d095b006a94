/*
 * Helpers that pick a two-letter country code, trying the SIM, then the network, then the locale,
 * and that check whether location providers exist or are enabled.
 */
package app.location

import android.content.Context
import android.location.LocationManager
import android.telephony.TelephonyManager
import java.util.Locale

fun countryCode(context: Context): String {
    var res = Locale.getDefault().country
    val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    // Only two-letter values are accepted. For example, a SIM code of any other length falls
    // through to the network code, and if neither fits, the default locale's country is kept.
    if (tm.simCountryIso != null && tm.simCountryIso.length == 2) {
        // SIM country code is available
        res = tm.simCountryIso
    } else if (tm.networkCountryIso != null && tm.networkCountryIso.length == 2) {
        // Device is camped on a network
        res = tm.networkCountryIso
    }

    return res
}

val Context.country2: String
    get() = countryCode(this)

/**
 * False when the location service is unavailable or has no provider by that name.
 */
fun Context.hasProvider(provider: String): Boolean {
    return (this.getSystemService(Context.LOCATION_SERVICE) as LocationManager?)?.let {
        it.getProvider(provider)
    } != null
}

/**
 * A missing location service counts as disabled.
 */
fun Context.isProviderEnabled(provider: String): Boolean {
    return (this.getSystemService(Context.LOCATION_SERVICE) as LocationManager?)?.let {
        it.isProviderEnabled(provider)
    } ?: false
}

fun Context.isGpsEnabled() = isProviderEnabled(LocationManager.GPS_PROVIDER)
fun Context.hasGpsProvider() = hasProvider(LocationManager.GPS_PROVIDER)
