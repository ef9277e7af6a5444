/*
 * Shows the channel list of a tab. The view model and the list's adapter, layout manager and
 * divider all come from one Koin scope, keyed by the fragment's toString, made on first use and
 * closed in onDestroy. Search text goes to the view model on each change, the filtered list comes
 * back through LiveData, and the empty text shows when the list is empty. The create-channel
 * button belongs to the activity and is shown only while this tab shows and the user may create
 * channels.
 */
package app.channellist.di

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import app.messenger.android.ui.databinding.FragmentHomeChannelsBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.quaranix.messenger.android.feature.BaseFragment
import com.quaranix.messenger.android.feature.home.channellist.ChannelsAdapter
import com.quaranix.mymerkur.engage.android.R
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.qualifier.named

/**
 * The user's channels, from the parts of a ChannelScope that lives as long as the fragment.
 */
abstract class ChannelsFragment : BaseFragment() {

    /**
     * The scope id is the fragment's toString, so each fragment instance gets its own scope, and
     * later reads return that same scope.
     */
    private val scope by lazy { getKoin().getOrCreateScope(toString(), named<ChannelScope>(), this) }
    private val viewModel by lazy {
        scope.getViewModel(null, null, { ViewModelOwner.from(this) }, ChannelListViewModel::class, null)
    }
    private lateinit var binding: FragmentHomeChannelsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeChannelsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = scope.get<ChannelsAdapter>()
        adapter.onChannelClick = { viewModel.open(it) }
        scope.get<ChannelLayout>().attach(binding.channelList, scope.get(named("ChannelLayoutManager")), scope.get(named("ChannelDivider")))
        binding.channelSearch.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to the SearchView, since the search already runs on
            // each change.
            override fun onQueryTextSubmit(query: String) = false

            override fun onQueryTextChange(query: String): Boolean {
                viewModel.search(query)
                return true
            }
        })
        viewModel.emptyText.observe(viewLifecycleOwner) { binding.channelsEmpty.text = it }
        viewModel.channels.observe(viewLifecycleOwner) {
            adapter.channels = it
            // The whole list is redrawn because the adapter is handed a new list each time.
            adapter.notifyDataSetChanged()
            binding.channelsEmpty.isVisible = it.isEmpty()
        }
        viewModel.load()
    }

    private val createChannelButton get() = requireActivity().findViewById<FloatingActionButton>(R.id.floatActionButton)

    override fun onTabShown() {
        if (viewModel.canCreateChannels) createChannelButton.show()
    }

    override fun onTabHidden() = createChannelButton.hide()

    override fun onTabReselected() = binding.channelList.smoothScrollToPosition(0)

    override fun onDestroy() {
        super.onDestroy()
        scope.close()
    }
}
