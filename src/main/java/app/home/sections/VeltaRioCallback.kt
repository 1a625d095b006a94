package app.home.sections

import app.listener.DisposableListener
import veltario.VeltaRioListener

/**
 * Content belt callback
 */
interface VeltaRioCallback: VeltaRioListener, DisposableListener
