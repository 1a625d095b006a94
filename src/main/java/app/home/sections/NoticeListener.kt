/*
 * Joins track action callbacks with receipt of a Disposable for later cleanup.
 */
package app.home.sections

import app.listener.DisposableListener
import app.tracks.TrackAdapter

interface NoticeListener : TrackAdapter.TrackActionListener, DisposableListener
