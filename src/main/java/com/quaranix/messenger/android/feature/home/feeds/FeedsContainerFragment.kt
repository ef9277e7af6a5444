/*
 * Hosts the feed as a child fragment and a news overlay in the same layout. onViewCreated finds or
 * adds the feed. openNewsItem fills and shows the overlay and records the visit, closeNewsItem
 * hides it, and back presses report whether it was open.
 */
package com.quaranix.messenger.android.feature.home.feeds

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.data.analytics.AnalyticsTracker
import app.features.BackendFeatures
import app.timeline.di.TimelineFragment
import app.ui.news.NewsFragment
import com.quaranix.messenger.android.feature.BaseFragment
import com.quaranix.messenger.android.feature.home.HomeScreenHost
import com.quaranix.messenger.android.io.model.NewsItem
import com.quaranix.mymerkur.engage.android.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * The feeds tab: the feed (the timeline with personal-timeline access, else the news), or the news
 * item opened over it.
 */
class FeedsContainerFragment : BaseFragment(R.layout.fragment_feeds_container) {

    private val analytics: AnalyticsTracker by inject()
    lateinit var feedsFragment: BaseFragment
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After re-creation the restored child is reused, so no second feed is added. commitNow
        // attaches a new feed before feedsFragment is read.
        feedsFragment = childFragmentManager.findFragmentById(R.id.feeds_container_feed) as? BaseFragment
            ?: (if (get<BackendFeatures>().hasPersonalTimelineAccess()) TimelineFragment() else NewsFragment()).also {
                childFragmentManager.beginTransaction().add(R.id.feeds_container_feed, it).commitNow()
            }
    }

    fun openNewsItem(newsItem: NewsItem) {
        requireView().run {
            findViewById<TextView>(R.id.feeds_container_news_title).text = newsItem.data.title
            findViewById<TextView>(R.id.feeds_container_news_text).text = newsItem.data.text
            findViewById<View>(R.id.feeds_container_news).isVisible = true
        }
        // The visit is tracked in the fragment's coroutine scope, after the overlay is already
        // shown.
        lifecycleScope.launch { analytics.trackEntityVisited("news", newsItem.data.id) }
    }

    fun closeNewsItem() {
        view?.findViewById<View>(R.id.feeds_container_news)?.isVisible = false
    }

    override fun handleBackPress(): Boolean {
        val newsOpen = view?.findViewById<View>(R.id.feeds_container_news)?.isVisible == true
        if (newsOpen) {
            (activity as HomeScreenHost).onLoadingFinished()
        }
        return newsOpen
    }
}
