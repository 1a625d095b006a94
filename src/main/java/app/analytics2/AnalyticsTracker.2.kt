package app.analytics2

import android.app.Application
import android.net.Uri
import app.controller.TemplateAppController
import com.renvolia.templateapp.core.startup.Startup
import gfk.agent.AgentConfig
import gfk.agent.AgentConfigProvider

class AnalyticsTracker {
    class ApplicationProvider(private val application: Application) : () -> Application {
        override fun invoke(): Application {
            return application
        }
    }

    class AnalyticsProvider(private val analytics: Startup.Analytics) : AgentConfigProvider {
        override fun getAgentConfig(): AgentConfig {
            val url = analytics.initURL
                ?.let { Uri.parse(it) }
                ?.buildUpon()
                ?.appendQueryParameter("optIn", "true")
                ?.toString()
                ?: ""
            val mediaId = TemplateAppController.getCurrentStation()
                ?.getStationAnalyticsCustomValue("media_id_android")
                ?: ""
            return AgentConfig(url, mediaId)
        }
    }
}
