/*
 * Drives LoginHandler and WebSSOLogin with a NineGroupSSOLogin config. The first test checks that
 * a logged-out start opens LoginWebViewActivity and that only LOGIN_COMPLETE launches home. The
 * second checks the PKCE pair and the auth URL. The third signs in against a local server, reads
 * the code from the callback redirect and exchanges it. LoginHandler is cleaned up after each
 * test.
 */
package app.launch

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import app.core2.Core
import app.login.LoginState
import com.renvolia.templateapp.core.startup.StartupFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.ninessologin.view.activity.loginwebview.LoginWebViewActivity
import feedserver.FeedServer
import java.net.HttpURLConnection
import java.net.URL
import lanviria.WebSSOLogin
import launcher.AppProcess
import login2.LoginViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.security.MessageDigest

/** Partner SSO login: the start opens the login page while the user is logged out, and a completed login goes on home */
@RunWith(RobolectricTestRunner::class)
class LoginHandlerTest {
    /**
     * Counts how many times the home-launch callback given to init has run.
     */
    private var homeLaunches = 0

    private val login = Startup.NineGroupSSOLogin().apply {
        baseUrl = "https://sso.example"
        // The #PLATFORM# part is replaced in the auth URL; the second test expects "android" in
        // its place.
        clientId = "kebuena-#PLATFORM#"
        callbackUri = "kebuena://callback"
    }

    /**
     * Each test calls init itself, after any change to login.
     */
    private fun init() = LoginHandler.init(
        login,
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("sso", Context.MODE_PRIVATE),
    ) { homeLaunches++ }

    @After fun tearDown() = LoginHandler.cleanUp()

    @Test fun aLoggedOutUserIsSentToTheLoginPageAndACompletedLoginLaunchesHome() {
        init()
        assertFalse(LoginHandler.isLoggedIn())

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Robolectric records the started intent instead of opening the page, so it is read back
        // as the next started activity.
        LoginHandler.startLoginProcess(activity, null)
        assertEquals(LoginWebViewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        val vm = LoginViewModel()
        // A prompt only raises loginPromptLiveData. Home is launched only when the login
        // completes, and then exactly once.
        vm.stateListener.onStateChanged(LoginState.LOGIN_PROMPT)
        assertEquals(true, vm.loginPromptLiveData.value)
        assertEquals(0, homeLaunches)
        vm.stateListener.onStateChanged(LoginState.LOGIN_COMPLETE)
        assertEquals(1, homeLaunches)
    }

    @Test fun theAuthUrlCarriesThePlatformsClientIdAndAnS256ChallengeOfTheVerifier() {
        init()
        val (verifier, challenge) = WebSSOLogin.createPkcePair()
        val digest = MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.US_ASCII))
        // The challenge must be the URL-safe Base64 of the SHA-256 digest of the verifier's ASCII
        // bytes, with no padding or line breaks.
        assertEquals(Base64.encodeToString(digest, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING), challenge)
        assertFalse(verifier.contains('=') || verifier.contains('+') || verifier.contains('/'))

        val url = WebSSOLogin.buildAuthUrl(challenge!!)
        assertTrue(url, url.startsWith("https://sso.example/oidc/auth?client_id=kebuena-android&"))
        // The challenge, the S256 method and the callback URI follow the client id, in this order.
        assertTrue(url, url.contains("&code_challenge=$challenge&code_challenge_method=S256&redirect_uri=kebuena://callback"))
    }

    @Test fun aSignInOnThePartnersPageSignsTheUserIn() {
        // The server starts inside the test, so the finally block stops it even when an assertion
        // fails.
        val server = FeedServer().start()
        try {
            // the start's first steps, with the sign-in service on this machine
            AppProcess.startProviders(ApplicationProvider.getApplicationContext())
            AppProcess.loadStartup()
            // Set before init, so the auth URL and the sign-in go to this server.
            login.baseUrl = server.baseUrl()
            init()
            val (verifier, challenge) = WebSSOLogin.createPkcePair()
            // A GET on the auth URL must return the sign-in page.
            assertTrue(URL(WebSSOLogin.buildAuthUrl(challenge!!)).readText().contains("Sign in"))
            // the user signs in: the page returns to the callback with a code, which the login web view exchanges
            val answer = URL("${server.baseUrl()}/oidc/login?client_id=kebuena-android&code_challenge=$challenge&redirect_uri=kebuena://callback&username=oyente&answer=allow")
                .openConnection() as HttpURLConnection
            // Redirects are not followed, so the callback URL with its code stays readable in the
            // Location header.
            answer.instanceFollowRedirects = false
            val code = Uri.parse(answer.getHeaderField("Location")).getQueryParameter("code")!!
            var signedIn: Boolean? = null
            // The exchange reports through its callback, and the wait polls until that has
            // happened.
            WebSSOLogin.exchangeAuthCode(code, verifier) { signedIn = it }
            AppProcess.waitFor("the sign-in") { signedIn != null }
            assertEquals(true, signedIn)
            assertTrue(LoginHandler.isLoggedIn())
            // The user id is the username given at sign-in.
            assertEquals("oyente", LoginHandler.getLoggedInUserId())
        } finally {
            // Logged-in state, core, startup repo and server are reset even when the test fails,
            // so later tests start logged out.
            WebSSOLogin.loggedInState.value = false
            Core.stop()
            StartupFeedRepo.cleanUp()
            server.stop()
        }
    }
}
