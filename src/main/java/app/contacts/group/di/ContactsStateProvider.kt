/*
 * Exposes the contactsState of the fragment's ChannelContactsViewModel as the TokenRunner for this
 * scope.
 */
package app.contacts.group.di

import app.common.TokenRunner
import app.features.contacts.group.ChannelContactsViewModel
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ContactsStateProvider : Function2<Scope, DefinitionParameters, TokenRunner> {
    override fun invoke(scope: Scope, params: DefinitionParameters): TokenRunner {
        // ViewModelStoreProvider ties the view model to the fragment's store, so repeated lookups
        // return the stored instance instead of building a new one.
        return scope.getViewModel(null, null, ViewModelStoreProvider(scope), ChannelContactsViewModel::class, null).contactsState
    }
}
