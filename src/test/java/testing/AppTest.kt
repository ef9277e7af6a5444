package testing

import app.onboard.auth.SignInViewModel
import backend.Backend
import org.junit.After
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin

/**
 * A test of the app, which Robolectric starts (and Koin with it) for each test, against the
 * backend stand-in and its user ada.
 */
abstract class AppTest {

    val backend = Backend()
    val user = Backend.User("u-1", "ada", "secret", "Ada Lovelace").also { backend.users += it }
    val url by lazy { backend.start() }

    @After
    fun stopApp() {
        backend.shutdown()
        stopKoin()
    }

    /**
     * Signs the user in through the app's sign-in, as on the first screen.
     */
    fun signIn() {
        val viewModel = GlobalContext.get().get<SignInViewModel>()
        viewModel.signIn(url, user.userName, user.password)
        await { viewModel.signedIn.value == true }
    }
}
