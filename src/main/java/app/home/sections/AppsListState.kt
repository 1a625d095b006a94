/*
 * Takes the app row's clicks and the disposer that AppsBindingAdapters hands over.
 */
package app.home.sections

import app.listener.Disposable
import com.renvolia.templateapp.core.startup.Startup

interface AppsListState {
    fun launchApp(app: Startup.Station.App)
    fun bindDisposable(disposer: Disposable)
}
