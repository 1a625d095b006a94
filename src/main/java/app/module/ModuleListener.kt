package app.module

/** What a module of the app registers with [app.listeners.ListenerRegistry] to hear of it */
interface ModuleListener
