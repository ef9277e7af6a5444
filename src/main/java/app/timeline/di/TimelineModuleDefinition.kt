/*
 * Registers the timeline dependencies. A singleton named "newTimelinePostsCounter" lives in the
 * root scope, and a set of definitions belongs to the TimelineFragment scope. Inside that scope,
 * TimelineViewModel is a factory, so each lookup builds a new view model. Every other entry is a
 * single, created once per scope instance and shared from then on. Several factories read each
 * other's results through the scope: the adapter factory uses the decoration and the named
 * permission Boolean.
 */
package app.timeline.di

import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.send.NewsLikesRepository
import app.timeline.ActivitySpacing
import app.timeline.TimelineItemDecoration
import com.quaranix.messenger.android.feature.home.timeline.TimelineAdapter
import app.features.Navigator
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.addDefinition
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.core.module.Module

internal object TimelineModuleDefinition : Function1<Module, Unit> {
    override operator fun invoke(module: Module) {
        // These options supply the eager-creation and override flags for the counter registration
        // only; the scoped definitions carry their own Options(false, false).
        val rootOptions = module.makeOptions(false, false)
        // Registered in the root scope with rootOptions rather than scopeQualifier, so the counter is
        // not tied to the TimelineFragment scope.
        module.single(named("newTimelinePostsCounter"), rootOptions.isCreatedAtStart, rootOptions.override, TimelineStoreFactory)

        // Definitions living in the scope of the timeline fragment
        val scopeQualifier = TypeQualifier(TimelineFragment::class)
        module.scope(scopeQualifier) {
        // Kind.Factory: every get returns a fresh view model rather than a shared one.
        definitions.addDefinition(BeanDefinition(scopeQualifier, TimelineViewModel::class, null, TimelineViewModelFactory, Kind.Factory, emptyList(), Options(false, false)))
        // The three String entries differ only by qualifier, so callers must ask for
        // "timelineType", "senderId" or "senderName" by name.
        definitions.addDefinition(BeanDefinition(scopeQualifier, String::class, named("timelineType"), StringDefinitions.timelineType, Kind.Single, emptyList(), Options(false, false)))
        definitions.addDefinition(BeanDefinition(scopeQualifier, String::class, named("senderId"), StringDefinitions.senderId, Kind.Single, emptyList(), Options(false, false)))
        definitions.addDefinition(BeanDefinition(scopeQualifier, String::class, named("senderName"), StringDefinitions.senderName, Kind.Single, emptyList(), Options(false, false)))
        // Read by TimelineAdapterFactory under this exact name to build TimelinePermissions;
        // renaming it breaks that lookup.
        definitions.addDefinition(BeanDefinition(scopeQualifier, Boolean::class, named("createTimelineItemPermission"), TimelinePermissionFactory, Kind.Single, emptyList(), Options(false, false)))
        definitions.addDefinition(BeanDefinition(scopeQualifier, Navigator::class, null, NavigatorFactory, Kind.Single, emptyList(), Options(false, false)))
        definitions.addDefinition(BeanDefinition(scopeQualifier, TimelineItemDecoration::class, null, TimelineItemDecorationFactory, Kind.Single, emptyList(), Options(false, false)))
        definitions.addDefinition(BeanDefinition(scopeQualifier, ActivitySpacing::class, null, ActivitySpacingFactory, Kind.Single, emptyList(), Options(false, false)))
        // Single per scope: the adapter, and the fragment it holds, are built on the first lookup
        // and reused after that.
        definitions.addDefinition(BeanDefinition(scopeQualifier, TimelineAdapter::class, null, TimelineAdapterFactory, Kind.Single, emptyList(), Options(false, false)))
        definitions.addDefinition(BeanDefinition(scopeQualifier, LinearLayoutManager::class, null, LayoutManagerFactory, Kind.Single, emptyList(), Options(false, false)))
        definitions.addDefinition(BeanDefinition(scopeQualifier, NewsLikesRepository::class, null, NewsLikesRepositoryFactory, Kind.Single, emptyList(), Options(false, false)))
        // The scope DSL records the scope, so the definitions above, all keyed by scopeQualifier,
        // belong to TimelineFragment.
        }
    }
}
