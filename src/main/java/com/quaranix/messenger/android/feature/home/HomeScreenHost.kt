package com.quaranix.messenger.android.feature.home

import com.quaranix.messenger.android.io.model.NewsItem

/**
 * What the home screen's tabs ask of it.
 */
interface HomeScreenHost {

    fun onNewsItemOpened(newsItem: NewsItem)

    /**
     * The open news item was closed.
     */
    fun onLoadingFinished()

    fun setBottomBarVisible(visible: Boolean)
}

enum class TermsStatus {
    ACCEPTED,
    PENDING
}
