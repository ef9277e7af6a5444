/*
 * Declares the Koin module whose definitions all live in the ManageGroupChannelContactsFragment
 * scope, so the adapters, presenter, view model and handlers built here share that fragment and
 * are dropped with its scope. Each definition is handed off to a factory object. Factory entries
 * build a new instance on every request, while scoped entries are cached for the life of the
 * scope.
 */
package app.contacts.group.di

import org.koin.core.qualifier.named
import org.koin.dsl.module

object ContactsModule {
    val contactsModule = module {
        scope<ManageGroupChannelContactsFragment> {
            factory(definition = ContactsPresenterFactory)

            // The group name and the channel id each fall back to an empty string when the
            // fragment has no arguments or the key is absent.
            scoped(named("GroupName")) {
                get<ManageGroupChannelContactsFragment>().arguments?.getString(EXTRA_GROUP_NAME) ?: ""
            }

            scoped(named("ChannelId")) {
                get<ManageGroupChannelContactsFragment>().arguments?.getString(EXTRA_CHANNEL_ID) ?: ""
            }

            scoped(named("IncludesMe"), definition = IncludesMeFlagProvider)

            factory(definition = ContactsStateFactory)

            scoped(named("SelectedContactsLayoutManager"), definition = SmootherLayoutManagerFactory)

            scoped(definition = SelectedContactsAdapterFactory)

            scoped(definition = ContactsSchedulerFactory)

            scoped(definition = FragmentSelectableAdapterFactory)

            scoped(definition = ActivityContactsProvider)

            scoped(definition = ManageSelectableAdapterFactory)

            scoped(definition = ContactsStateProvider)
        }
    }
}
