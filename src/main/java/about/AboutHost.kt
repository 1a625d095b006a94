package about

/** Host of the about page: the activity or pager that shows it */
interface AboutHost
