/*
 * Registers in Koin the app-wide objects: JSON parsing, storage, session, the Retrofit API, the
 * in-memory database, analytics, navigation, repositories, markdown and two view models. Most are
 * singles, made once on first request. Their constructor arguments are resolved by type, or by
 * name, from this module or the others loaded with it.
 */
package app.di.modules

import app.analytics.send.NewsLikesRepository
import app.analytics.send.SendVisitedEntities
import app.data.local.settings.ChatSettings
import app.data.storage.chat.ChatStore
import app.ui.news.NewsFragment
import io.noties.markwon.editor.MarkwonEditor
import app.data.local.settings.UserSession
import app.features.BackendFeatures
import app.features.DeepLinkHandler
import app.features.DeepLinkRepository
import app.features.UrlNavigator
import app.repository.widget.WidgetRepository
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import app.features.contacts.group.GroupChannelRepository
import app.timeline.di.TimelineRepository
import com.quaranix.messenger.android.io.persistence.TimelineDao
import io.noties.markwon.Markwon
import app.image.ImageLoader
import app.service.config.ApiConfig
import app.service.config.ErrorTracker
import app.storage.SharedPrefsStorage
import com.google.firebase.analytics.FirebaseAnalytics
import com.quaranix.messenger.android.feature.home.HomeViewModel
import com.quaranix.messenger.android.feature.home.contacts.ContactsViewModel
import com.quaranix.messenger.android.feature.news.FeedSettings
import com.quaranix.messenger.android.feature.news.NewsReadTracker
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.messenger.android.repository.AnalyticsEventRepository
import com.quaranix.messenger.android.repository.AuthRepository
import com.quaranix.messenger.android.repository.UserRepository
import com.quaranix.messenger.android.maintenance.ui.MaintenanceDialog
import com.quaranix.messenger.android.service.avatar.AvatarLoader
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import tracking.AnalyticsClient

/**
 * What the app's classes get and no other module registers.
 */
object AppModule {
    val appModule = module {
        // The generated adapters (@JsonClass) come first; reflection serves the other models.
        single { Moshi.Builder().add(WidgetSettings.jsonAdapterFactory).addLast(KotlinJsonAdapterFactory()).build() }
        // A single storage, so every class that asks for it shares the same preferences.
        single { SharedPrefsStorage(androidContext()) }
        single { BackendFeatures(get()) }
        single { UserSession(get()) }
        single { ErrorTracker() }
        single { ApiConfig(androidContext(), get(), get()) }
        single<CoyoApiInterface> {
            // Each request goes out through the ApiConfig's client, and bodies are parsed by the
            // Moshi single above; createAsync makes the Rx calls run asynchronously on OkHttp's
            // threads.
            Retrofit.Builder()
                .baseUrl(ApiConfig.BASE_URL)
                .client(get<ApiConfig>().client())
                .addConverterFactory(MoshiConverterFactory.create(get()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .build()
                .create(CoyoApiInterface::class.java)
        }
        // The query and transaction executors are looked up by name, DbQueriesExecutor and
        // DbTransactionsExecutor.
        single { CoyoMemoryDatabase(androidContext(), get(named("DbQueriesExecutor")), get(named("DbTransactionsExecutor"))) }
        // Hands out the DAO of the database single, so every user of the DAO gets that same
        // database's DAO.
        single { get<CoyoMemoryDatabase>().analyticsEventDao }
        single { FirebaseAnalytics.getInstance(androidContext()) }
        single { AnalyticsClient(get()) }
        single(definition = AnalyticsDefinition)
        single { AnalyticsEventRepository(get(), get()) }
        single { SendVisitedEntities(get()) }
        single { AuthRepository(get()) }
        // ApiDispatcher and MainDispatcher are looked up by name; UrlNavigator launches tenant
        // openings on the main one.
        single { UrlNavigator(androidContext(), get(), get(), get(), get(), get(named("ApiDispatcher")), get(named("MainDispatcher"))) }
        single { ImageLoader(get(), get(named("ApiDispatcher")), get(named("MainDispatcher"))) }
        single { AvatarLoader(get()) }
        single { UserRepository(get()) }
        single { GroupChannelRepository(get()) }
        single { TimelineDao(get(), get()) }
        single { TimelineRepository(get(), get()) }
        single { Markwon.create(androidContext()) }
        // the editor of the app's markdown
        single { MarkwonEditor.builder(get()).useEditHandler(MentionPlugin()).build() }
        single(definition = ConnectivityDefinition)
        single { WidgetRepository(get(), get(), get(), get(), get()) }
        // Registered under names so they can be told apart from other executors of the same type.
        single(named("MemoryDatabaseQueryExecutor"), definition = MemoryDatabaseQueryDefinition)
        single(named("MemoryDatabaseTransactionExecutor"), definition = MemoryDatabaseTransactionDefinition)
        single(definition = PreviewStatusAdapterDefinition)
        single { NewsLikesRepository(get(), get()) }
        // The same NewsLikesRepository instance is also given under the name NewsLikesInteractor;
        // no second one is made.
        single(named("NewsLikesInteractor")) { get<NewsLikesRepository>() }
        single { ChatSettings() }
        single { ChatStore() }
        single(definition = ChatRepositoryDefinition)
        // Scoped to NewsFragment: each fragment scope builds its own presenter factory and layout
        // manager, and they are dropped when that scope closes.
        scope<NewsFragment> {
            scoped(definition = NewsLikesPresenterFactory)
            scoped(definition = SmoothLayoutManagerDefinition)
        }
        single { DeepLinkRepository() }
        // One DeepLinkHandler for the app, so the link it last opened is remembered across screens
        // and each link opens once.
        single { DeepLinkHandler(get()) }
        single { MaintenanceDialog() }
        single { NewsReadTracker(get()) }
        single { FeedSettings(androidContext()) }
        // View models are made anew for each owner and kept by that owner, unlike the singles.
        viewModel { HomeViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        viewModel { ContactsViewModel(get(), get()) }
    }
}
