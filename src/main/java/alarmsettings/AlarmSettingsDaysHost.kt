/*
 * The contract a context meets to give AlarmSettingsDaysFragment its PageNavigator source.
 */
package alarmsettings

import app.navigation.PageNavigator

interface AlarmSettingsDaysHost {

    // page navigator
    fun getSource(): PageNavigator

}
