package app.contacts.group.di

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.scope.Scope

// Supplies the fragment's view model store as the owner of the view model
class ViewModelStoreProvider(private val scope: Scope) : Function0<ViewModelOwner> {
    /**
     * The fragment is looked up on each call, so it must already be in scope.
     */
    override fun invoke() = ViewModelOwner.from(scope.get<ManageGroupChannelContactsFragment>().viewModelStore)

}
