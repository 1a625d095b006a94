/*
 * Combines area click callbacks with receipt of a Disposable for later cleanup.
 */
package app.home.sections

import app.area.AreaAdapter
import app.listener.DisposableListener

interface AreasListener :
    AreaAdapter.OnAreaClickListener, DisposableListener
