package nowplaying

/** Host of the now-playing page: the activity or pager that shows it */
interface NowPlayingHost
