/*
 * Listener type that adds nothing beyond the DisposableListener contract it extends.
 */
package app.home.sections

import app.listener.DisposableListener

interface FeatureListener : DisposableListener
