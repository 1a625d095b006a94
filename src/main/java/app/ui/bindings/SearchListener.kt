/*
 * Callbacks for query text that is submitted or changed, each returning a Boolean.
 */
package app.ui.bindings

interface SearchListener {
    fun onQueryTextSubmit(query: String): Boolean
    fun onQueryTextChange(newText: String): Boolean
}
