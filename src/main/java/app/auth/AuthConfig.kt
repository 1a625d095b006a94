/*
 * Carries the server address, client and redirect identifiers, settings store, lifecycle host and
 * a home-launch callback.
 */
package app.auth

import android.content.SharedPreferences
import lifecycle.LifecycleHost

class AuthConfig(val baseUrl:String, val clientId:String, val redirectUrl:String, val lifecyleManager:LifecycleHost, val appSettings:SharedPreferences, val launchHomeBehaviourProvider:() -> Unit)
