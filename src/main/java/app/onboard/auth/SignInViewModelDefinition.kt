/*
 * Koin definition building SignInViewModel from seventeen dependencies resolved from the scope in
 * constructor order.
 */
package app.onboard.auth

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object SignInViewModelDefinition : Function2<Scope, DefinitionParameters, SignInViewModel> {
    /**
     * Most arguments resolve by type alone. The fifth and eleventh use the MainScheduler and
     * DbDispatcher qualifiers, so any change to the constructor's parameter order must be repeated
     * in these calls.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = SignInViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(named("MainScheduler")),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(named("DbDispatcher")),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
