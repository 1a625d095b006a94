package frequencies

import app.navigation.PageNavigator

interface FrequenciesHost {
    val features: PageNavigator?
}
