/*
 * Combines YouTube list item clicks with receiving a Disposable for cleanup.
 */
package app.home.sections

import app.listener.DisposableListener
import app.youtube3.YouTubeListAdapter

interface FeatureAdapterCallback : YouTubeListAdapter.ItemClickListener, DisposableListener
