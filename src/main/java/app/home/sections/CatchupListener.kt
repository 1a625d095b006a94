/*
 * Joins catch-up adapter callbacks with receipt of a Disposable for cleanup.
 */
package app.home.sections

import app.catchup.CatchupItemAdapter
import app.listener.DisposableListener

interface CatchupListener : CatchupItemAdapter.Listener, DisposableListener
