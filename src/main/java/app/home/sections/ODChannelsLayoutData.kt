/*
 * One listener type that takes both channel clicks and disposers.
 */
package app.home.sections

import app.channellist.ChannelListAdapter
import app.listener.DisposableListener

interface ODChannelsLayoutData : ChannelListAdapter.ChannelClickListener, DisposableListener
