/*
 * Koin definition returning a new ProviderFactory with no dependencies on each call.
 */
package app.onboard.auth

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProviderFactoryDefinition : Function2<Scope, DefinitionParameters, ProviderFactory> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = ProviderFactory()
}
