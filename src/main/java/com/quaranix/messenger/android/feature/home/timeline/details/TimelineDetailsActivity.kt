/*
 * Opens one timeline item. It creates the likes and details repositories in its Koin scope, the
 * second with the item id from the intent, then gets the details view model, which loads the item.
 * The like button follows likesText and is disabled on the user's own items. The details fragment
 * is added once, for the first item emitted.
 */
package com.quaranix.messenger.android.feature.home.timeline.details

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import app.analytics.send.NewsLikesRepository
import app.timeline.details.TimelineDetailsFragment
import app.timeline.details.TimelineDetailsListener
import app.timeline.details.TimelineDetailsRepository
import app.timeline.details.TimelineDetailsViewModel
import app.timeline.di.TimelineRepository
import app.timeline.TimelinePost
import com.quaranix.messenger.android.io.persistence.TimelineDao
import com.quaranix.mymerkur.engage.android.R
import org.koin.androidx.scope.ScopeActivity
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * One item of the timeline, loaded from the backend, with its likes.
 */
class TimelineDetailsActivity : ScopeActivity(), TimelineDetailsListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_timeline_details)
        // the scope's repositories take these from here
        scope.get<NewsLikesRepository> { parametersOf(get<TimelineRepository>(), get<TimelineDao>()) }
        scope.get<TimelineDetailsRepository> { parametersOf(intent.getStringExtra(EXTRA_TIMELINE_ITEM_ID).orEmpty()) }
        // Resolved after both repositories, so it can use the ones just built in this scope.
        val viewModel = scope.getViewModel(null, null, { ViewModelOwner.from(this) }, TimelineDetailsViewModel::class, null)
        val like = findViewById<Button>(R.id.timelineDetailsLike)
        like.setOnClickListener { viewModel.like() }
        viewModel.likesText.observe(this) { like.text = it }
        viewModel.item.observe(this) {
            like.isEnabled = !viewModel.isOwn(it)
            // Runs only while the container is empty, so later item updates, or a fragment
            // restored after re-creation, don't add another.
            if (supportFragmentManager.findFragmentById(R.id.timelineDetailsContainer) == null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.timelineDetailsContainer, TimelineDetailsFragment.newInstance(it.post))
                    .commit()
            }
        }
        viewModel.load()
    }

    /**
     * A clicked item, such as a shared one, opens in a new details screen with its own id.
     */
    override fun onTimelineItemClick(item: TimelinePost) =
        startActivity(Intent(this, TimelineDetailsActivity::class.java).putExtra(EXTRA_TIMELINE_ITEM_ID, item.id))

    companion object {
        const val EXTRA_TIMELINE_ITEM_ID = "timelineItemId"
    }
}
