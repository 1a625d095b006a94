package player.core

import app.media.MediaService
import app.media.PlayableSource
import app.media.ResolvableSource
import app.media.SourceType

interface SourceManager : MediaService {

    /**
     * Every read calls nextSource(), so repeated reads may return different sources.
     */
    override val sourceForService: PlayableSource?
        get() = nextSource()

    /**
     * Forwards to setAllSourcesFailed, which passes only the IP list to the two-argument overload.
     */
    override fun setAllSourcesFailedSate(failed: Boolean) = setAllSourcesFailed(failed)

    /**
     * Remove a source from the source manager
     */
    fun removeSource(source: ResolvableSource) {
        // Only the IP source list is managed; lists for other source types are never touched.
        val list = sources[SourceType.IP]
        list?.let {
            if(it.isNotEmpty()) {
                list.remove(source)
            }
        }
    }

    /**
     * Add a source to the source manager
     */
    fun addSource(source: ResolvableSource) {
        // The IP list is created and stored on the first add.
        val list = sources[SourceType.IP] ?: kotlin.run {
            val newList = ArrayList<PlayableSource>()
            sources[SourceType.IP] = newList
            newList
        }

        // Duplicates are skipped, so a source appears at most once.
        if(list.contains(source)) {
            return
        }
        list.add(source)
    }

    /**
     * Get the next source from the source manager
     */
    fun nextSource(): PlayableSource? {
        // Null when no IP list has been created yet.
        val list = sources[SourceType.IP] ?: kotlin.run { null }
        list?.let{
            return getNextAvailableSource(it)
        }
        return null
    }

    /**
     * Set the failed state for all sources
     */
    fun setAllSourcesFailed(failed: Boolean) {
        val list = sources[SourceType.IP] ?: kotlin.run { null }
        list?.let {
            setAllSourcesFailedSate(it, failed)
        }
    }
}
