/*
 * LoginFragment invokes this on its parent fragment when the password is correct.
 */
package login

interface LoginCallback {
    fun onLoginFinished()
}
