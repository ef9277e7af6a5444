/*
 * Turns a Retrofit response into a Single for a change-password request. It always clears the
 * loading flag, succeeds with Unit on a 2xx code and otherwise fails with BadRequestException.
 */
package app.onboard.auth

import com.quaranix.messenger.android.io.network.exceptions.BadRequestException
import io.reactivex.Single
import io.reactivex.functions.Function
import retrofit2.Response

class ChangePasswordMapper(
    private val viewModel: SignInViewModel,
    private val onError: (Boolean, Int) -> Unit
) : Function<Response<*>, Single<Unit>> {
    override fun apply(it: Response<*>): Single<Unit> = it.run {
        viewModel.isLoading.postValue(false)
        if (isSuccessful) {
            Single.just(Unit)
        } else {
            // Only a 400 reports the incorrect-old-password message; a 401 or 500 fails with the
            // same exception and no callback.
            if (code() == 400) {
                onError(true,
                    com.quaranix.mymerkur.engage.android.R.string.auth_change_password_incorrect_old_password_error)
            }
            Single.error(BadRequestException("Bad request"))
        }
    }
}
