package testing

import app.onboard.auth.SignInViewModel
import backend.Backend
import org.koin.core.context.GlobalContext

/**
 * Signs the backend's user in through the app's sign-in, as a user does on the first screen.
 */
fun signIn(backend: Backend, url: String, user: Backend.User) {
    val viewModel = GlobalContext.get().get<SignInViewModel>()
    viewModel.signIn(url, user.userName, user.password)
    await { viewModel.signedIn.value == true }
}
