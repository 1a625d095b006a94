package app.media

interface ResolvedMediaList {
    fun getItems(): List<IpBearerTypeWithDefaults>
}
