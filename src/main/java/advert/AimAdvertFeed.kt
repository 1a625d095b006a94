package advert

import app.feed4.FeedRequest
import app.feed4.FeedResult
import app.feed4.StreamResult2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renvolia.framework.feed.Feed
import java.io.BufferedReader
import java.io.InputStreamReader

class AimAdvertFeed(feedConfig: FeedRequest) : Feed<List<AimAdvert>>(feedConfig) {

    fun getAdverts(): List<AimAdvert> = handlerResult.data ?: emptyList()

    override fun onParseData(
            providerResult: StreamResult2,
            handlerResult: FeedResult<List<AimAdvert>>
    ): FeedResult<List<AimAdvert>> {
        providerResult.let { fr ->
            val reader = BufferedReader(InputStreamReader(fr.stream))
            handlerResult.data = Gson().fromJson<ArrayList<AimAdvert>>(reader, object : TypeToken<ArrayList<AimAdvert>>() {}.type)
        }
        return handlerResult
    }
}
