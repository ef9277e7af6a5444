/*
 * Holds the channel screen's search field, empty-state text and channel list, each looked up once
 * from the root; inflate builds the binding from the home channels layout.
 */
package app.messenger.android.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.mymerkur.engage.android.R

class FragmentHomeChannelsBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    /**
     * This is the AppCompat SearchView, so the layout must use that class or the cast at this
     * assignment fails.
     */
    val channelSearch: SearchView = root.findViewById(R.id.channelSearch)
    val channelsEmpty: TextView = root.findViewById(R.id.channelsEmpty)
    val channelList: RecyclerView = root.findViewById(R.id.channelList)

    companion object {
        // Passing false for attachToParent together with a parent lets the parent supply layout
        // parameters without adding the view to it.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentHomeChannelsBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_home_channels, parent, attachToParent)
    }
}
