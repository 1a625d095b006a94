package typography

/** The show detail page's type settings; the page's view model holds one (ScheduleDetailFragmentVM.typography). */
class Typography
