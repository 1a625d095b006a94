/*
 * Single-method callback interface that a caller implements to receive an action.
 */
package app.ui.bindings

interface ActionListener {
    fun onAction()
}
