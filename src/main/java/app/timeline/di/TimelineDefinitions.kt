/*
 * Koin definition functions for the timeline's scoped objects. Each is a (Scope,
 * DefinitionParameters) -> T that builds its value only from what the scope resolves and ignores
 * the parameters. The view model needs named values and a named counter resolvable in the scope,
 * and two factories need the scope's Fragment attached to a context.
 */
package app.timeline.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.analytics.send.NewsLikesRepository
import app.features.Navigator
import app.storage.SharedPrefsStorage
import app.timeline.TimelineItemDecoration
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * What the timeline may do: create items, and tell of unread ones.
 */
data class TimelinePermissions(val createTimelineItem: Boolean, val notifications: Boolean)

/**
 * How many of the timeline's items are new to the user.
 */
internal object TimelineStoreFactory : Function2<Scope, DefinitionParameters, MutableLiveData<Int>> {
    /**
     * Each call returns a new LiveData holding 0.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) = MutableLiveData(0)
}

internal object TimelineViewModelFactory : Function2<Scope, DefinitionParameters, TimelineViewModel> {
    /**
     * The four unqualified gets are resolved by the types of the constructor's first four
     * parameters. The last three must be bound under exactly these names, or Koin throws when the
     * view model is built.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) = TimelineViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(named("timelineType")),
        scope.get(named("senderId")),
        scope.get(named("newTimelinePostsCounter"))
    )
}

internal object TimelinePermissionFactory : Function2<Scope, DefinitionParameters, Boolean> {
    /**
     * True only when the stored permissions contain CREATE_TIMELINE_ITEM.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        scope.get<SharedPrefsStorage>().getPermissions().contains("CREATE_TIMELINE_ITEM")
}

internal object NavigatorFactory : Function2<Scope, DefinitionParameters, Navigator> {
    /**
     * requireContext throws IllegalStateException when the scope's Fragment is not attached.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        Navigator(scope.get<Fragment>().requireContext(), scope.get())
}

internal object TimelineItemDecorationFactory : Function2<Scope, DefinitionParameters, TimelineItemDecoration> {
    override fun invoke(scope: Scope, params: DefinitionParameters) = TimelineItemDecoration(scope.get())
}

internal object LayoutManagerFactory : Function2<Scope, DefinitionParameters, SmootherScrollingLinearLayoutManager> {
    /**
     * Same precondition as the Navigator: the Fragment must be attached.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        SmootherScrollingLinearLayoutManager(scope.get<Fragment>().requireContext())
}

internal object NewsLikesRepositoryFactory : Function2<Scope, DefinitionParameters, NewsLikesRepository> {
    override fun invoke(scope: Scope, params: DefinitionParameters) = NewsLikesRepository(scope.get(), scope.get())
}
