package app.features

import android.content.Intent
import backend.Backend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.signIn

@RunWith(RobolectricTestRunner::class)
class UrlNavigatorTest {

    private val backend = Backend()
    private val user = Backend.User("u-7", "ada", "secret", "Ada")
    private val navigator: UrlNavigator = GlobalContext.get().get()

    init {
        backend.users += user
        signIn(backend, backend.start(), user)
    }

    @After
    fun tearDown() {
        backend.shutdown()
        stopKoin()
    }

    private fun openedUrl() =
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.let { assertEquals(Intent.ACTION_VIEW, it.action); it.dataString }

    @Test
    fun aTenantUrlOpensWithTheUserAndTheSecretTheServerIssued() {
        runBlocking { navigator.openTenantUrlSuspend("https://tenant.example/pages/news?tab=1") }

        val secret = backend.magicLinks.keys.single()
        assertEquals("https://tenant.example/pages/news?tab=1&userId=u-7&secret=$secret", openedUrl())
    }

    @Test
    fun aRefusedMagicLinkOpensThePlainUrl() {
        backend.sessions.clear()
        runBlocking { navigator.openTenantUrlSuspend("https://tenant.example/pages/news") }

        assertEquals("https://tenant.example/pages/news", openedUrl())
    }

    @Test
    fun otherHostsOpenWithoutAMagicLink() {
        navigator.open("https://elsewhere.example/a")

        assertEquals("https://elsewhere.example/a", openedUrl())
        assertEquals(0, backend.magicLinks.size)
    }
}
