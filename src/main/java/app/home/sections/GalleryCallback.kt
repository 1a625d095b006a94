/*
 * Receives the gallery's Disposable; it adds nothing beyond DisposableListener.
 */
package app.home.sections

import app.listener.DisposableListener

interface GalleryCallback : DisposableListener
