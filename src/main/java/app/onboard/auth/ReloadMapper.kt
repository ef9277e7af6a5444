/*
 * Maps each incoming Unit to the result of the view model's reload.
 */
package app.onboard.auth

import io.reactivex.functions.Function

class ReloadMapper(private val viewModel: SignInViewModel) : Function<Unit, Any> {

    override fun apply(it: Unit): Any = viewModel.reload()

}
