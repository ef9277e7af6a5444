/*
 * Creates the smoother-scrolling linear layout manager with the Context of the scoped
 * NewsFragment. requireContext throws IllegalStateException when the fragment is not attached, so
 * this definition must be resolved while it is attached.
 */
package app.di.modules

import app.ui.news.NewsFragment
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SmoothLayoutManagerDefinition : Function2<Scope, DefinitionParameters, SmootherScrollingLinearLayoutManager> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SmootherScrollingLinearLayoutManager {
        return SmootherScrollingLinearLayoutManager(
            scope.get<NewsFragment>(NewsFragment::class, null, null).requireContext()
        )
    }
}
