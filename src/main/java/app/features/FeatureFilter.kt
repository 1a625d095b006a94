package app.features

import app.controller.TemplateAppController
import app.launch.LaunchDelegate
import com.renvolia.templateapp.core.startup.Startup

/**
 * Features shown on the home page: swipeable or HOME2 features, excluding favourites
 * and those hidden for the current login state.
 */
object FeatureFilter {

    /**
     * Keeps the order of getCurrentFeatures() and returns an empty list when no feature qualifies.
     */
    fun getFeatures(): List<Startup.Station.Feature> {
        val out = mutableListOf<Startup.Station.Feature>()

        for (feature in TemplateAppController.getCurrentFeatures()) {
            if (feature.swipeableOnHomePage ||
                    feature.type == Startup.FeatureType.HOME2) {
                // A FAVOURITES feature is dropped even when it is swipeable or HOME2.
                if (feature.type == Startup.FeatureType.FAVOURITES) continue
                if (feature.shouldShowForLoginState(LaunchDelegate.isLoggedIn())) out.add(feature)
            }
        }

        return out
    }

}
