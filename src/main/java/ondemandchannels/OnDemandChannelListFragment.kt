package ondemandchannels

/** The on-demand channel list page, as the analytics page map names it. */
typealias OnDemandChannelListFragment = OnDemandChannelsFragment
