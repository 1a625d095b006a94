package app.ui.news

import app.navigation.PageNavigator

interface NewsHost {

    val features: PageNavigator

}
