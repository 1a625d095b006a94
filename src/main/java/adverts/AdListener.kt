/*
 * Joins the ad event and disposable listener contracts, adding a callback-taking event hook.
 */
package adverts

import advert2.AdEventListener
import app.listener.DisposableListener

interface AdListener : AdEventListener, DisposableListener {
    fun onAdEvent(callback: AdCallback?)
}
