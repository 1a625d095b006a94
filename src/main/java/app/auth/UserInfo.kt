/*
 * Holds the name that UserInfoFeed reads from JSON.
 */
package app.auth

class UserInfo {

    var name: String? = null
        private set

}
