package app.listeners

import app.module.ModuleListener

/**
 * Open [ModuleListener] implementation with no behaviour of its own; subclasses override what
 * they need.
 */
open class EmptyListener : ModuleListener
