package advert2

import android.content.Context

interface AdProvider {
    fun createView(context: Context, config: AdViewConfig): AdView?
    fun createMedia(config: AdViewConfig): AdMedia?
}
