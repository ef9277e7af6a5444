/*
 * Holds the home screen's state for its views. Which tabs show comes from feature flags read once
 * at construction. Badge counts, terms status and maintenance are filled by one backend home call
 * at start. Later calls reload the unseen-notifications flag and mark colleagues seen, and each of
 * these calls goes through the private launchCall, which keeps loading true while it runs.
 */
package com.quaranix.messenger.android.feature.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.analytics.send.SendVisitedEntities
import app.data.analytics.AnalyticsTracker
import app.data.local.settings.UserSession
import app.features.BackendFeatures
import app.features.DeepLinkRepository
import app.service.config.ApiConfig
import app.service.config.launchCall
import app.storage.SharedPrefsStorage
import com.quaranix.messenger.android.feature.news.FeedSettings
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.Maintenance
import com.quaranix.messenger.android.repository.UserRepository

/**
 * The home screen's tabs, badges, terms and maintenance, from the backend.
 */
class HomeViewModel(
    val analytics: AnalyticsTracker,
    backendFeatures: BackendFeatures,
    storage: SharedPrefsStorage,
    val feedSettings: FeedSettings,
    val deepLinkRepository: DeepLinkRepository,
    val userRepository: UserRepository,
    val session: UserSession,
    private val api: CoyoApiInterface,
    private val apiConfig: ApiConfig,
    sendVisitedEntities: SendVisitedEntities
) : ViewModel() {

    val feedsEnabled = backendFeatures.hasNewsAccess() || backendFeatures.hasPersonalTimelineAccess()
    /**
     * Flags match by exact name in the stored feature flags and are read only once, so a changed
     * flag takes a new view model.
     */
    val channelsEnabled = storage.getFeatureFlags().contains("ACCESS_CHANNELS")
    val contactsEnabled = storage.getFeatureFlags().contains("ACCESS_COLLEAGUES")
    val notificationsEnabled = backendFeatures.hasNotificationAccess()

    /**
     * Each tab's visibility starts at its feature value; being MutableLiveData, it can be changed
     * later.
     */
    val feedsTabVisible = MutableLiveData(feedsEnabled)
    val channelsTabVisible = MutableLiveData(channelsEnabled)
    val colleaguesTabVisible = MutableLiveData(contactsEnabled)
    val notificationsTabVisible = MutableLiveData(notificationsEnabled)

    val loading = MutableLiveData<Boolean>()
    val termsStatus = MutableLiveData<TermsStatus>()
    val maintenance = MutableLiveData<Maintenance>()
    val maintenanceMessage = maintenance.map { it.message.orEmpty() }
    val unreadFeedsCount = MutableLiveData<Int>()
    val unreadChannelsCount = MutableLiveData<Long>()
    val newColleaguesCount = MutableLiveData<Int>()
    val unseenNotifications = MutableLiveData<Boolean>()

    init {
        launchCall {
            // A response with no body leaves these LiveData unset. The visited entities are still
            // sent after the home call, unless that call throws.
            api.getHome().body()?.let {
                unreadFeedsCount.value = it.unreadFeeds
                unreadChannelsCount.value = it.unreadChannels
                newColleaguesCount.value = it.newColleagues
                termsStatus.value = it.termsStatus
                maintenance.value = it.maintenance
            }
            sendVisitedEntities.send()
        }
    }

    fun loadNotifications() = launchCall {
        // True only when a body came back with unseen set to true; a missing body turns the flag
        // off.
        unseenNotifications.value = api.getNotifications().body()?.unseen == true
    }

    /**
     * The colleagues tab was opened: its new colleagues are seen.
     */
    fun launchColleagues() = launchCall {
        // The count is zeroed only on success, so after a failed call the badge keeps its number.
        if (api.markColleaguesSeen().isSuccessful) {
            newColleaguesCount.value = 0
        }
    }

    /**
     * The finally resets loading even when the call throws.
     */
    private fun launchCall(call: suspend () -> Unit) = launchCall(apiConfig) {
        loading.value = true
        try {
            call()
        } finally {
            loading.value = false
        }
    }
}
