/*
 * Checks how UrlNavigator opens links. openTenantUrlSuspend asks the backend fixture for a
 * magic-link secret and then starts an ACTION_VIEW intent with the user and the secret appended.
 * Each test reads the intent that Robolectric recorded on the application. The navigator comes
 * from the global Koin container, and the user is signed in during construction, so every test
 * starts with a session.
 */
package app.features

import android.content.Intent
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTest

@RunWith(RobolectricTestRunner::class)
class UrlNavigatorTest : AppTest() {

    private val navigator: UrlNavigator = GlobalContext.get().get()

    init {
        signIn()
    }

    /**
     * Pops the next recorded activity start and checks that it was a view intent before returning
     * its URL.
     */
    private fun openedUrl() =
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.let { assertEquals(Intent.ACTION_VIEW, it.action); it.dataString }

    @Test
    fun aTenantUrlOpensWithTheUserAndTheSecretTheServerIssued() {
        runBlocking { navigator.openTenantUrlSuspend("https://tenant.example/pages/news?tab=1") }

        // Exactly one secret must have been issued; it is appended with & after the existing tab=1
        // query, following the user id.
        val secret = backend.magicLinks.keys.single()
        assertEquals("https://tenant.example/pages/news?tab=1&userId=u-1&secret=$secret", openedUrl())
    }

    @Test
    fun aRefusedMagicLinkOpensThePlainUrl() {
        // With no sessions the backend refuses the magic link, and the navigator falls back to
        // opening the URL unchanged.
        backend.sessions.clear()
        runBlocking { navigator.openTenantUrlSuspend("https://tenant.example/pages/news") }

        assertEquals("https://tenant.example/pages/news", openedUrl())
    }

    @Test
    fun aCallerCancelledDuringTheTokenRequestOpensNothing() {
        // UNDISPATCHED runs the call on this thread until its first suspension, the token request,
        // so cancel lands while that request is pending and no activity may start afterwards.
        runBlocking { launch(start = CoroutineStart.UNDISPATCHED) { navigator.openTenantUrlSuspend("https://tenant.example/a") }.cancel() }

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun otherHostsOpenWithoutAMagicLink() {
        navigator.open("https://elsewhere.example/a")

        assertEquals("https://elsewhere.example/a", openedUrl())
        navigator.open("http://127.0.0.1:9/other")
        assertEquals("http://127.0.0.1:9/other", openedUrl())
        // Neither the foreign host nor the local address caused a secret to be issued.
        assertEquals(0, backend.magicLinks.size)
    }
}
