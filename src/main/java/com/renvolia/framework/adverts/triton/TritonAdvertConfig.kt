/*
 * Supplies a shared Triton advert config. Its single instance is built with null, so that
 * instance's player is always null.
 */
package com.renvolia.framework.adverts.triton

import app.media.PlaybackController
import advert2.AdProviderConfig

class TritonAdvertConfig(val player: PlaybackController?) : AdProviderConfig() {

    companion object {
        private val instance: TritonAdvertConfig = TritonAdvertConfig(null)

        fun getInstance(): TritonAdvertConfig = instance
    }
}
