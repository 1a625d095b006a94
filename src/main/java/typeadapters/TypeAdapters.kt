/*
 * Gson runtime type adapter factories that let fields declared as an interface be serialized and
 * restored as concrete classes. Writing a registered subtype adds a "type" field with its label;
 * reading picks the class from that label. For example, a Stream written through bearerAdapter
 * carries "type":"SimpleIPStream" and is read back as a Stream. The factories only take effect
 * once registered with a Gson builder, and renaming a label breaks reading JSON written with the
 * old one.
 */
package typeadapters

import com.renvolia.framework.gson.RuntimeTypeAdapterFactory
import media.PersistableService
import media.Service2
import media.Service2.OnDemandSource
import media.Service2.OnDemandSource.FileStream
import media.Service2.OnDemandSource.OnDemandStream
import media.Service2.Source
import media.Service2.Source.Stream
import app.media.MediaRequest
import app.media.MediaService
import app.media.PlayableSource
import app.media.ResolvedMedia

val bearerAdapter: RuntimeTypeAdapterFactory<MediaRequest?> = RuntimeTypeAdapterFactory.of(
        MediaRequest::class.java, "type"
).registerSubtype(
        Stream::class.java, "SimpleIPStream"
)
        .registerSubtype(
                OnDemandStream::class.java, "SimpleIPODStream"
        )

val fileBearerAdapter: RuntimeTypeAdapterFactory<ResolvedMedia?> = RuntimeTypeAdapterFactory.of(
        ResolvedMedia::class.java, "type"
).registerSubtype(
        FileStream::class.java, "SimpleIPFileStream"
)

/**
 * Source and OnDemandSource each get their own label, so either can be restored from a
 * PlayableSource field.
 */
val sourceAdapter: RuntimeTypeAdapterFactory<PlayableSource?> = RuntimeTypeAdapterFactory.of(
        PlayableSource::class.java, "type"
).registerSubtype(
        Source::class.java, "SimpleIPSource"
)
        .registerSubtype(
                OnDemandSource::class.java, "SimpleIPODSource"
        )

val serviceAdapter: RuntimeTypeAdapterFactory<MediaService?> = RuntimeTypeAdapterFactory.of(
        MediaService::class.java, "type"
).registerSubtype(
        Service2::class.java, "SimpleIPService"
)
        .registerSubtype(
                PersistableService::class.java, "WidgetService"
        )
