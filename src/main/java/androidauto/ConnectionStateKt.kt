/*
 * Exposes ConnectionMonitor's check as a property, evaluated again on every read.
 */
package androidauto

import android.content.Context

val Context.isConnected get() = ConnectionMonitor.isConnected(this)
