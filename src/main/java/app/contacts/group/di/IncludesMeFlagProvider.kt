/*
 * Koin definition for the "IncludesMe" flag. It returns false whatever the scope or parameters
 * are.
 */
package app.contacts.group.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object IncludesMeFlagProvider : Function2<Scope, DefinitionParameters, Boolean> {

    override fun invoke(scope: Scope, params: DefinitionParameters) = false
}
