package playlist

/** Host of the playlist page: the activity or pager that shows it */
interface PlaylistHost
