/*
 * Builds a ChannelContactsViewModel with every constructor argument resolved by type from the Koin
 * scope, so the scope must offer a definition for each of them.
 */
package app.contacts.group.di

import app.features.contacts.group.ChannelContactsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ContactsStateFactory : Function2<Scope, DefinitionParameters, ChannelContactsViewModel> {

    override fun invoke(scope: Scope, params: DefinitionParameters) = ChannelContactsViewModel(
            init = scope.get(),
            groupChannelRepository = scope.get(),
            requestHandler = scope.get()
    )
}
