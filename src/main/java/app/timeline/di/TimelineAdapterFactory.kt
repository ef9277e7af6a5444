package app.timeline.di

import androidx.recyclerview.widget.RecyclerView
import app.features.BackendFeatures
import app.storage.SharedPrefsStorage
import b.a.a.a.b.a.z.ContactRepository
import app.analytics.send.NewsLikesMapper
import app.image.ImageLoader
import b.a.a.a.s.e.TimelineItemDecoration
import com.quaranix.messenger.android.feature.home.timeline.TimelineAdapter
import org.koin.core.qualifier.named
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.scope.Scope

internal object TimelineAdapterFactory : Function2<Scope, ParametersHolder, TimelineAdapter> {
    /**
     * The Boolean is looked up under the createTimelineItemPermission qualifier, which must match
     * the name registered in TimelineModuleDefinition.
     */
    override operator fun invoke(scope: Scope, it: ParametersHolder): TimelineAdapter {
        // This one fragment instance is passed for every listener argument below, so it must
        // implement each listener type TimelineAdapter expects.
        val timelineFragment = scope.get(TimelineFragment::class, null, null) as TimelineFragment
        // viewLifecycleOwner throws when the fragment has no view, so the adapter can only be
        // built between view creation and destruction.
        return TimelineAdapter(
            timelineFragment.viewLifecycleOwner,
            scope.get(ImageLoader::class, null, null) as ImageLoader,
            (scope.get(
                ContactRepository::class,
                null,
                null
            ) as ContactRepository).observeContact((scope.get(
                SharedPrefsStorage::class,
                null,
                null
            ) as SharedPrefsStorage).userId),
            scope.get(SharedPrefsStorage::class, null, null) as SharedPrefsStorage,
            timelineFragment,
            timelineFragment,
            timelineFragment,
            timelineFragment,
            timelineFragment,
            timelineFragment,
            timelineFragment,
            timelineFragment,
            timelineFragment,
            timelineFragment,
            scope.get(TimelineItemDecoration::class, null, null) as RecyclerView.ItemDecoration,
            TimelinePermissions(
                (scope.get(
                    Boolean::class,
                    named("createTimelineItemPermission"),
                    null
                ) as Boolean),
                (scope.get(BackendFeatures::class, null, null) as BackendFeatures).hasNotificationAccess()
            ),
            timelineFragment,
            (scope.get(NewsLikesMapper::class, null, null) as NewsLikesMapper)
        )
    }
}
