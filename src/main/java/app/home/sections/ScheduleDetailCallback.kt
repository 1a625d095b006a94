/*
 * Receives a Disposable that tears down the schedule detail pager.
 */
package app.home.sections

import app.listener.DisposableListener

interface ScheduleDetailCallback : DisposableListener
