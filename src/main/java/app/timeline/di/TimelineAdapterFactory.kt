/*
 * Builds the TimelineAdapter for one TimelineFragment scope. It pulls the fragment and the image
 * loader from the Koin scope, along with a contact stream for the stored user id, the storage, the
 * item decoration, permissions and the likes mapper. The fragment fills eleven argument positions,
 * so it must keep implementing every type those positions need. TimelineModuleDefinition registers
 * this factory as a single, so it runs once per scope.
 */
package app.timeline.di

import app.features.BackendFeatures
import app.storage.SharedPrefsStorage
import app.contacts.ContactRepository
import app.analytics.send.NewsLikesMapper
import app.image.ImageLoader
import app.timeline.TimelineItemDecoration
import com.quaranix.messenger.android.feature.home.timeline.TimelineAdapter
import org.koin.core.qualifier.named
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TimelineAdapterFactory : Function2<Scope, DefinitionParameters, TimelineAdapter> {
    override operator fun invoke(scope: Scope, params: DefinitionParameters): TimelineAdapter {
        // The fragment is looked up by its concrete TimelineFragment type, so it has to be bound
        // under that type in the scope.
        val timelineFragment = scope.get<TimelineFragment>(TimelineFragment::class, null, null)
        // Arguments are positional, so their order must match the constructor. The user id is read
        // from SharedPrefsStorage only once, here. TimelinePermissions combines the scoped Boolean
        // named "createTimelineItemPermission" with the backend's notification-access flag.
        return TimelineAdapter(
            timelineFragment.viewLifecycleOwner,
            scope.get(ImageLoader::class, null, null),
            scope.get<ContactRepository>(
                ContactRepository::class,
                null,
                null
            ).observeContact(scope.get<SharedPrefsStorage>(
                SharedPrefsStorage::class,
                null,
                null
            ).userId),
            scope.get(SharedPrefsStorage::class, null, null),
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
            scope.get<TimelineItemDecoration>(TimelineItemDecoration::class, null, null),
            TimelinePermissions(
                scope.get(
                    Boolean::class,
                    named("createTimelineItemPermission"),
                    null
                ),
                scope.get<BackendFeatures>(BackendFeatures::class, null, null).hasNotificationAccess()
            ),
            timelineFragment,
            scope.get(NewsLikesMapper::class, null, null)
        )
    }
}
