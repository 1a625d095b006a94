package app.home.sections

import app.listener.DisposableListener
import app.menu.MenuClickListener

/**
 * Drawer callback
 */
interface DrawerCallback : MenuClickListener, DisposableListener
