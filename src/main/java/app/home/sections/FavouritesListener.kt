/*
 * Joins category click callbacks with receipt of a Disposable for later cleanup.
 */
package app.home.sections

import app.category.CategoryRowAdapter
import app.listener.DisposableListener

interface FavouritesListener : CategoryRowAdapter.CategoryClickListener, DisposableListener
