package mediaplayer

import android.content.Context
import android.widget.FrameLayout

/** The view a [ConfigProvider] makes to play video in; the video view shows it as its child. */
abstract class PlayerComponent(context: Context) : FrameLayout(context)
