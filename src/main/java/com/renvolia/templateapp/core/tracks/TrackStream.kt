/*
 * Declares one Long property, streamTrackFeedDelay, for implementers to supply.
 */
package com.renvolia.templateapp.core.tracks

interface TrackStream {
    val streamTrackFeedDelay: Long
}
