/*
 * Combines episode click handling with receiving a Disposable for cleanup.
 */
package app.home.sections

import app.listener.DisposableListener
import app.schedule.adapter.EpisodeListAdapter

interface EmptyStateCallback : EpisodeListAdapter.EpisodeClickListener, DisposableListener
