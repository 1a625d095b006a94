package app.media

import java.util.ArrayList

interface MediaButtonProvider {
    fun getButtons(): ArrayList<MediaButton>
}
