/*
 * Supplies the horizontal SmootherScrollingLinearLayoutManager registered as
 * "SelectedContactsLayoutManager", built from the fragment's context. Because it is scoped, one
 * instance is cached per fragment scope, and a layout manager can serve only one RecyclerView at a
 * time.
 */
package app.contacts.group.di

import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SmootherLayoutManagerFactory : Function2<Scope, DefinitionParameters, LinearLayoutManager> {
    /**
     * requireContext throws if the fragment is not attached.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): LinearLayoutManager = SmootherScrollingLinearLayoutManager(scope.get<ManageGroupChannelContactsFragment>().requireContext(), LinearLayoutManager.HORIZONTAL)
}
