package newsfeed

import app.navigation.PageNavigator

interface NewsFeedHost {
    val features: PageNavigator
}
