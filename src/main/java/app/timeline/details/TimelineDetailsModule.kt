/*
 * Declares Koin definitions for the timeline details screens. A scope tied to
 * TimelineDetailsActivity holds its view model, its repositories and the item id read from the
 * activity intent. Plain factories supply WebView clients, and per-screen scopes each expose the
 * timeline item id as a String read from an intent extra or from fragment arguments. Definitions
 * are created lazily when first requested.
 */
package app.timeline.details

import android.app.Activity
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

import app.analytics.send.NewsLikesRepository
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

object TimelineDetailsModule {
    val module = module(createdAtStart = false, override = false) {
        scope<TimelineDetailsActivity> {
            // The third argument is the qualified id defined below, so the view model gets the
            // activity intent's item id; the other five are resolved by type from the graph.
            viewModel { TimelineDetailsViewModel(get(), get(), get(named("TimelineItemId")), get(), get(), get()) }
            // it.get() takes the fourth dependency from parameters the caller passes at injection
            // time rather than from the graph, so the caller must supply that parameter.
            scoped { TimelineDetailsRepository(get(), get(), get(), it.get(), get()) }
            scoped(named("TimelineItemId")) {
                getSource<TimelineDetailsActivity>().intent.getStringExtra(TimelineDetailsActivity.EXTRA_TIMELINE_ITEM_ID)
            }
            // Both arguments come from injection parameters, taken in the order the caller passes
            // them.
            scoped { NewsLikesRepository(it.get(), it.get()) }
        }

        // A factory builds a new client each time one is injected, so clients are never shared
        // between screens.
        factory<WebViewClient> { WebViewClient() }
        factory<WebChromeClient> { WebChromeClient() }

        scope<TimelineDetailsPagerActivity> {
            scoped {
                getSource<Activity>().intent.getStringExtra(
                    TimelineDetailsPagerActivity.EXTRA_TIMELINE_ITEM_ID
                )
            }
        }
        scope<TimelineDetailsFragment> {
            scoped {
                // No fallback is applied here, so missing arguments or a missing key give null.
                getSource<Fragment>().arguments?.getString(
                    TimelineDetailsFragment.ARG_TIMELINE_ITEM_ID
                )
            }
        }
        scope<TimelineDetailsPostFragment> {
            scoped {
                // Missing arguments or a missing key resolve to an empty string rather than null.
                getSource<Fragment>().arguments?.getString(TimelineDetailsFragment.ARG_TIMELINE_ITEM_ID) ?: ""
            }
        }
        scope<TimelineDetailsSharedEventFragment> {
            scoped { getSource<Fragment>().arguments?.getString(TimelineDetailsFragment.ARG_TIMELINE_ITEM_ID) ?: "" }
        }
        scope<TimelineDetailsSharedItemFragment> {
            scoped {
                getSource<Fragment>().arguments?.getString(
                    TimelineDetailsFragment.ARG_TIMELINE_ITEM_ID
                ) ?: ""
            }
        }
        scope<TimelineDetailsSharedLinkFragment> {
            scoped {
                getSource<Fragment>().arguments?.getString(TimelineDetailsFragment.ARG_TIMELINE_ITEM_ID) ?: ""
            }
        }
    }
}
