/*
 * Builds a SelectableContactsAdapter that reports selections to the
 * ManageGroupChannelContactsFragment and receives the fragment's view lifecycle owner.
 */
package app.contacts.group.di

import androidx.fragment.app.Fragment
import com.quaranix.messenger.android.feature.contactlist.group.SelectableContactsAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FragmentSelectableAdapterFactory : Function2<Scope, DefinitionParameters, SelectableContactsAdapter> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SelectableContactsAdapter {
        return SelectableContactsAdapter(
                tokenRunner = scope.get(),
                viewLifecycleOwner = scope.get<Fragment>().viewLifecycleOwner,
                imageLoader = scope.get(),
                contactSelectionHandler = scope.get<ManageGroupChannelContactsFragment>()
        )
    }
}
