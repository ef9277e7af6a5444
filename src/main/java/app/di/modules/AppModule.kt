package app.di.modules

import app.analytics.send.SendVisitedEntities
import app.data.local.settings.UserSession
import app.features.BackendFeatures
import app.features.UrlNavigator
import app.service.config.ApiConfig
import app.service.config.ErrorTracker
import app.storage.SharedPrefsStorage
import com.google.firebase.analytics.FirebaseAnalytics
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.messenger.android.repository.AnalyticsEventRepository
import com.quaranix.messenger.android.repository.AuthRepository
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import tracking.AnalyticsClient

/**
 * What the app's classes get and no other module registers.
 */
object AppModule {
    val appModule = module {
        // The generated adapters (@JsonClass) come first; reflection serves the other models.
        single { Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build() }
        single { SharedPrefsStorage(androidContext()) }
        single { BackendFeatures(get()) }
        single { UserSession(get()) }
        single { ErrorTracker() }
        single { ApiConfig(get(), get()) }
        single<CoyoApiInterface> {
            Retrofit.Builder()
                .baseUrl(ApiConfig.BASE_URL)
                .client(get<ApiConfig>().client())
                .addConverterFactory(MoshiConverterFactory.create(get()))
                .build()
                .create(CoyoApiInterface::class.java)
        }
        single { CoyoMemoryDatabase(androidContext(), get(named("DbQueriesExecutor")), get(named("DbTransactionsExecutor"))) }
        single { get<CoyoMemoryDatabase>().analyticsEventDao }
        single { FirebaseAnalytics.getInstance(androidContext()) }
        single { AnalyticsClient(get()) }
        single(definition = AnalyticsDefinition)
        single { AnalyticsEventRepository(get(), get()) }
        single { SendVisitedEntities(get()) }
        single { AuthRepository(get()) }
        single { UrlNavigator(androidContext(), get(), get(), get(), get(), get(named("ApiDispatcher")), get(named("MainDispatcher"))) }
    }
}
