/*
 * Builds the SelectedContactsAdapter, using the scope's ManageGroupChannelContactsFragment both
 * for its view lifecycle owner and as the handler for contact removal.
 */
package app.contacts.group.di

import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SelectedContactsAdapterFactory : Function2<Scope, DefinitionParameters, SelectedContactsAdapter> {

    /**
     * Resolving the fragment once inside let keeps both arguments on the same instance, and that
     * fragment's view must already exist.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) = scope.get<ManageGroupChannelContactsFragment>().let {
        SelectedContactsAdapter(
                viewLifecycleOwner = it.viewLifecycleOwner,
                contactRemoveHandler = it,
                imageLoader = scope.get()
        )
    }
}
