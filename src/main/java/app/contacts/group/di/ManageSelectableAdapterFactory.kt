/*
 * Builds a SelectableContactsAdapter exposed under the BaseContactsAdapter type, wired to the
 * ManageGroupChannelContactsFragment for selection handling and view lifecycle.
 */
package app.contacts.group.di

import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.group.SelectableContactsAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ManageSelectableAdapterFactory : Function2<Scope, DefinitionParameters, BaseContactsAdapter> {

    override fun invoke(scope: Scope, params: DefinitionParameters): BaseContactsAdapter {
        // It is registered under a different type than FragmentSelectableAdapterFactory, so the
        // scope caches a separate adapter here. Both adapters need the fragment's view to exist
        // when they are built.
        return SelectableContactsAdapter(
                tokenRunner = scope.get(),
                contactSelectionHandler = scope.get<ManageGroupChannelContactsFragment>(),
                viewLifecycleOwner = scope.get<ManageGroupChannelContactsFragment>().viewLifecycleOwner,
                imageLoader = scope.get()
        )
    }
}
