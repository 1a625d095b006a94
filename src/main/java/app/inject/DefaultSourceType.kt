/*
 * Component owner whose component is always the no-login behaviour.
 */
package app.inject

import app.controller.ComponentOwner
import app.startup3.LoginBehaviour

object DefaultSourceType : ComponentOwner {
    override fun getComponent(): LoginBehaviour {
        return LoginBehaviour.NO_LOGIN
    }
}
