package schedule

/** The day schedule page (one day's episodes), as the analytics page map names it. */
typealias DayScheduleFragment = app.schedule2.ScheduleDayFragment
