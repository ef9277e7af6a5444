/*
 * Shows the tenant's colleagues as a plain list of names that filters as the user types in the
 * menu's search field. The view model loads all colleagues once and keeps the last query. Each
 * keystroke calls search, which filters the loaded list into colleagues; the fragment observes
 * that and redraws. Reselecting the tab scrolls back to the top.
 */
package com.quaranix.messenger.android.feature.home.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.service.config.ApiConfig
import app.service.config.launchCall
import com.quaranix.messenger.android.feature.BaseFragment
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.User
import com.quaranix.mymerkur.engage.android.R
import kotlinx.android.synthetic.main.fragment_contacts.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The colleagues tab: the tenant's colleagues, searched by name.
 */
class ContactsFragment : BaseFragment(R.layout.fragment_contacts) {

    val contactsViewModel: ContactsViewModel by viewModel()
    /**
     * Set when the options menu is built, so it is null until then; outside code can read it but
     * not replace it.
     */
    var contactsFragmentSearchMenuItem: MenuItem? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu, and so the search field, would not run.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = ColleaguesAdapter()
        contacts_fragment_recycler_view.layoutManager = LinearLayoutManager(requireContext())
        contacts_fragment_recycler_view.adapter = adapter
        contactsViewModel.colleagues.observe(viewLifecycleOwner) {
            adapter.colleagues = it
            // The adapter's list setter does not notify, so the redraw is done here.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.contacts, menu)
        contactsFragmentSearchMenuItem = menu.findItem(R.id.contacts_search).also {
            (it.actionView as SearchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Returning false leaves the submit to SearchView's default handling; filtering
                // already happened on each change.
                override fun onQueryTextSubmit(query: String) = false

                override fun onQueryTextChange(query: String): Boolean {
                    contactsViewModel.search(query)
                    return true
                }
            })
        }
    }

    override fun onTabReselected() = contacts_fragment_recycler_view.smoothScrollToPosition(0)

    private class ColleaguesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var colleagues = emptyList<User>()

        override fun getItemCount() = colleagues.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = colleagues[position].displayName
        }
    }
}

class ContactsViewModel(api: CoyoApiInterface, apiConfig: ApiConfig) : ViewModel() {

    /**
     * The full list from the backend. Search always filters this list and never the shown one, so
     * shortening a query brings names back.
     */
    private var all = emptyList<User>()
    private var query = ""
    val colleagues = MutableLiveData<List<User>>(emptyList())

    init {
        launchCall(apiConfig) {
            all = api.getColleagues().body().orEmpty()
            // Reapplies any query typed while loading, so the results match it once the list
            // arrives; a missing body gives an empty list.
            search(query)
        }
    }

    /**
     * Shows the colleagues whose name holds the query, in any case; all of them for an empty one.
     */
    fun search(query: String) {
        this.query = query
        // For example, query "ab" keeps "xAby" and "abc" but drops "ba".
        colleagues.value = all.filter { it.displayName.contains(query, ignoreCase = true) }
    }
}
