/*
 * Loads a string-keyed map of bundled resource descriptors from a JSON raw resource once init is
 * given a context. The context is held weakly.
 */
package app.resource

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.renvolia.framework.base.resource.AIMBundledResourceDescriptor
import config.base.ConfigHolder
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.ref.WeakReference
import logging.logDebug
import logging.logWarning

object BundledResourceManager : ConfigHolder<ResourceSettings>() {

    /**
     * The subclass keeps the full generic type, so Gson builds descriptor objects rather than
     * plain maps.
     */
    class ResourceMapTypeToken : TypeToken<HashMap<String, AIMBundledResourceDescriptor>>()

    /**
     * Reading this before init throws, since it is lateinit.
     */
    lateinit var context: WeakReference<Context>

    var resourceMap: HashMap<String, AIMBundledResourceDescriptor>? = null
        private set

    // The settings of the resource
    private var settings: ResourceSettings = ResourceSettings.default

    /**
     * Initialise the resource manager
     * @param context the context to use to access the resources
     */
    fun init(context: Context) {
        logDebug(this, "init")
        this.context = WeakReference(context)

        // Only malformed JSON is caught. Then resourceMap keeps its earlier value, which is null
        // before any successful load, and other failures propagate.
        try {
            val resourceStream = context.resources.openRawResource(ResourceId.resourceId)
            val streamReader = BufferedReader(InputStreamReader(resourceStream))
            resourceMap = Gson().fromJson(streamReader, ResourceMapTypeToken().type)
        } catch (e: JsonSyntaxException) {
            logWarning(this, e, "There was a problem loading the resource map")
        }
    }
}
