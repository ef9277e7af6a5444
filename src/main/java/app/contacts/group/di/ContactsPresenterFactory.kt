/*
 * Builds a ChannelContactsPresenter from the apiConfig and repository that the given Koin scope
 * resolves.
 */
package app.contacts.group.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ContactsPresenterFactory : Function2<Scope, DefinitionParameters, ChannelContactsPresenter> {

    override fun invoke(scope: Scope, params: DefinitionParameters) = ChannelContactsPresenter(
            apiConfig = scope.get(),
            repository = scope.get()
    )
}
