package app.timeline.di

import androidx.recyclerview.widget.RecyclerView
import app.features.BackendFeatures
import b.a.a.a.b.a.SharedPrefsStorage
import b.a.a.a.b.a.z.ContactRepository
import app.analytics.send.NewsLikesMapper
import b.a.a.a.s.d.ImageLoader
import b.a.a.a.s.e.TimelineItemDecoration
import com.quaranix.messenger.android.feature.home.timeline.TimelineAdapter
import r2.c.a0.a
import z2.d.c.j.a as ParametersHolder
import z2.d.c.m.b_2 as Scope

internal object TimelineAdapterFactory : Function2<Scope, ParametersHolder, TimelineAdapter> {
    /**
     * The Boolean is looked up under the createTimelineItemPermission qualifier, which must match
     * the name registered in TimelineModuleDefinition.
     */
    override operator fun invoke(scope: Scope, it: ParametersHolder): TimelineAdapter {
        // This one fragment instance is passed for every listener argument below, so it must
        // implement each listener type TimelineAdapter expects.
        val timelineFragment = scope.c(TimelineFragment::class, null, null) as TimelineFragment
        // viewLifecycleOwner throws when the fragment has no view, so the adapter can only be
        // built between view creation and destruction.
        return TimelineAdapter(
            timelineFragment.viewLifecycleOwner,
            scope.c(ImageLoader::class, null, null) as ImageLoader,
            (scope.c(
                ContactRepository::class,
                null,
                null
            ) as ContactRepository).observeContact((scope.c(
                SharedPrefsStorage::class,
                null,
                null
            ) as SharedPrefsStorage).userId),
            scope.c(SharedPrefsStorage::class, null, null) as SharedPrefsStorage,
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
            scope.c(TimelineItemDecoration::class, null, null) as RecyclerView.ItemDecoration,
            TimelinePermissions(
                (scope.c(
                    Boolean::class,
                    a.D("createTimelineItemPermission"),
                    null
                ) as Boolean),
                (scope.c(BackendFeatures::class, null, null) as BackendFeatures).hasNotificationAccess()
            ),
            timelineFragment,
            (scope.c(NewsLikesMapper::class, null, null) as NewsLikesMapper)
        )
    }
}
