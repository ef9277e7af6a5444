package app.channellist.di

import app.listitem.ChannelListItemProvider
import app.search.ChannelSearchHandler
import app.ui.ChannelDividerItem
import com.quaranix.messenger.android.feature.home.channellist.ChannelsAdapter
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val channelModule = module {
    // Every definition here resolves only from a scope opened with the ChannelScope qualifier, and
    // scoped instances last as long as that scope.
    scope(named<ChannelScope>()) {
        viewModel { ChannelListViewModel(get(), get(), get(), get(), get(), get()) }
        // A factory builds a new repository on each resolution.
        factory { ChannelRepository(get(), get(), get()) }

        // Callers must ask with the "ChannelDivider" qualifier, and each request builds a new
        // item.
        factory(named("ChannelDivider")) { ChannelDividerItem(get()) }
        // Within one scope instance, every resolution returns this same adapter.
        scoped { ChannelsAdapter(get()) }

        scoped { ChannelLayout(get(), get()) }

        // Callers must ask with the "ChannelLayoutManager" qualifier, and each request builds a
        // new manager.
        factory(named("ChannelLayoutManager")) { SmootherScrollingLinearLayoutManager(get()) }

        scoped { ChannelListItemProvider() }
        scoped { ChannelSearchHandler(get()) }
    }
}
