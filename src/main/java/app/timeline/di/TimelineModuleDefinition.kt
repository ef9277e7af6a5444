package app.timeline.di

import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.send.NewsLikesRepository
import b.a.a.a.s.e.ActivitySpacing
import b.a.a.a.s.e.TimelineItemDecoration
import com.quaranix.messenger.android.feature.home.timeline.TimelineAdapter
import r2.c.a0.a
import unnamed.StringDefinitions
import z2.d.c.i.a as Module

internal object TimelineModuleDefinition : Function1<Module, Unit> {
    override operator fun invoke(module: Module) {
        // Qualifier strings here must match the ones used at lookup, as
        // createTimelineItemPermission is in TimelineAdapterFactory.
        val newPostsCounterQualifier = a.D("newTimelinePostsCounter")
        val rootOptions = module.a(false, false)
        val single = z2.d.c.f.c.Single
        // Registered with module.a and rootOptions rather than scopeQualifier, so the counter is
        // not tied to the TimelineFragment scope.
        a.b(
            module.d,
            z2.d.c.f.a(module.a, p2.s.g0::class, newPostsCounterQualifier, TimelineStoreFactory, single, emptyList(), rootOptions, null, 128)
        )

        // Definitions living in the scope of the timeline fragment
        val scopeQualifier = z2.d.c.k.c(TimelineFragment::class)
        val definitions = module.d
        // The view model uses Factory, unlike the Single entries below, so each lookup builds a
        // new instance.
        val viewModelDefinition = z2.d.c.f.a(scopeQualifier, TimelineViewModel::class, null, TimelineViewModelFactory, z2.d.c.f.c.Factory, emptyList(), z2.d.c.f.d(false, false, false, 4), null, 128)
        a.b(definitions, viewModelDefinition)
        val timelineTypeQualifier = a.D("timelineType")
        a.b(definitions, z2.d.c.f.a(scopeQualifier, String::class, timelineTypeQualifier, StringDefinitions.timelineType, single, emptyList(), z2.d.c.f.d(false, false, false, 4), null, 128))
        val senderIdQualifier = a.D("senderId")
        a.b(definitions, z2.d.c.f.a(scopeQualifier, String::class, senderIdQualifier, StringDefinitions.senderId, single, emptyList(), z2.d.c.f.d(false, false, false, 4), null, 128))
        val senderNameQualifier = a.D("senderName")
        a.b(definitions, z2.d.c.f.a(scopeQualifier, String::class, senderNameQualifier, StringDefinitions.senderName, single, emptyList(), z2.d.c.f.d(false, false, false, 4), null, 128))
        val permissionQualifier = a.D("createTimelineItemPermission")
        a.b(definitions, z2.d.c.f.a(scopeQualifier, Boolean::class, permissionQualifier, TimelinePermissionFactory, single, emptyList(), z2.d.c.f.d(false, false, false, 4), null, 128))
        a.b(definitions, z2.d.c.f.a(scopeQualifier, p2.u.f.a::class, null, NavigatorFactory, single, emptyList(), z2.d.c.f.d(false, false, false, 4), null, 128))
        a.b(definitions, z2.d.c.f.a(scopeQualifier, TimelineItemDecoration::class, null, TimelineItemDecorationFactory, single, emptyList(), z2.d.c.f.d(false, false, false, 4), null, 128))
        a.b(definitions, z2.d.c.f.a(scopeQualifier, ActivitySpacing::class, null, ActivitySpacingFactory, single, emptyList(), z2.d.c.f.d(false, false, false, 4), null, 128))
        // TimelineAdapterFactory looks up TimelineItemDecoration and the permission Boolean, both
        // registered above in this same scope.
        a.b(definitions, z2.d.c.f.a(scopeQualifier, TimelineAdapter::class, null, TimelineAdapterFactory, single, emptyList(), z2.d.c.f.d(false, false, false, 4), null, 128))
        a.b(definitions, z2.d.c.f.a(scopeQualifier, LinearLayoutManager::class, null, LayoutManagerFactory, single, emptyList(), z2.d.c.f.d(false, false, false, 4), null, 128))
        a.b(definitions, z2.d.c.f.a(scopeQualifier, NewsLikesRepository::class, null, NewsLikesRepositoryFactory, single, emptyList(), z2.d.c.f.d(false, false, false, 4), null, 128))
        // Records the scope so the definitions above, all keyed by scopeQualifier, belong to
        // TimelineFragment.
        module.c.add(scopeQualifier)
    }
}
