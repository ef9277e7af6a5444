/*
 * Starts Koin at process start, so every inject and getKoin call in the app resolves from these
 * modules.
 */
package com.quaranix.messenger.android

import android.app.Application
import app.channellist.di.channelModule
import app.contacts.group.di.ContactsModule
import app.di.modules.AppModule
import app.di.modules.ExecutorsModule
import app.onboard.auth.OnBoardingModule
import app.timeline.details.TimelineDetailsModule
import app.timeline.di.timelineModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class MessengerApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoin {
            // Lets definitions get the application Context.
            androidContext(this@MessengerApplication)
            // A definition missing from these modules fails only when it is first resolved.
            modules(
                AppModule.appModule,
                ExecutorsModule.executorsModule,
                OnBoardingModule.onBoardingModule,
                channelModule,
                ContactsModule.contactsModule,
                timelineModule,
                TimelineDetailsModule.module
            )
        }
    }
}
