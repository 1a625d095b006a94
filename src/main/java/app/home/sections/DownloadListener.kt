/*
 * Joins news click callbacks with receipt of a Disposable for later cleanup.
 */
package app.home.sections

import app.listener.DisposableListener
import news2.NewsAdapter

interface DownloadListener : NewsAdapter.OnNewsClickListener, DisposableListener
