package app.di.modules

import app.features.BackendFeatures
import app.storage.SharedPrefsStorage
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * What the app's classes get and no other module registers.
 */
object AppModule {
    val appModule = module {
        // The generated adapters (@JsonClass) come first; reflection serves the other models.
        single { Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build() }
        single { SharedPrefsStorage(androidContext()) }
        single { BackendFeatures(get()) }
    }
}
