/*
 * Keeps one random UUID user id in SharedPreferences. Building the store reads the saved id, or
 * creates and saves one if none exists. resetUserId replaces both the stored and the in-memory
 * value with a fresh UUID.
 */
package app.consent3

import android.content.SharedPreferences
import java.util.UUID

internal open class UserIdStore(open val sharedPreferences: SharedPreferences) {
    companion object {
        private const val DIDOMI_USER_ID = "Didomi_User_Id"
        private const val USER_ID_TYPE = "uuid"
    }

    open val idType = USER_ID_TYPE

    open var userId: String = loadUserId()

    open fun resetUserId(): String = resetUserIdInStorage().also { userId = it }

    private fun resetUserIdInStorage(): String =
        UUID.randomUUID().toString().also {
            sharedPreferences.edit()
                .putString(DIDOMI_USER_ID, it)
                .apply()
        }

    private fun loadUserId(): String =
        sharedPreferences.getString(DIDOMI_USER_ID, null) ?: resetUserIdInStorage()
}
