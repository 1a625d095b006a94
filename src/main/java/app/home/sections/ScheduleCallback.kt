/*
 * Schedule callback that declares nothing of its own beyond DisposableListener.
 */
package app.home.sections

import app.listener.DisposableListener

interface ScheduleCallback: DisposableListener
