/*
 * Binds the timeline item layout by looking up each child view once from the root, when the
 * binding is built, and exposing them as fields. inflate asks DataBindingUtil for the binding of
 * that layout.
 */
package app.messenger.android.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.quaranix.mymerkur.engage.android.R

class AdapterItemTimelineBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    /**
     * All lookups run once in the constructor, so callers reuse these references instead of
     * searching the view tree on every bind.
     */
    val authorAvatar: ImageView = root.findViewById(R.id.authorAvatar)
    val authorName: TextView = root.findViewById(R.id.authorName)
    val created: TextView = root.findViewById(R.id.created)
    /**
     * unread, like reported below, is typed as a plain View, so callers can change its visibility
     * but need a cast for anything specific to its type.
     */
    val unread: View = root.findViewById(R.id.unread)
    val postText: TextView = root.findViewById(R.id.postText)
    val shared: TextView = root.findViewById(R.id.shared)
    val reported: View = root.findViewById(R.id.reported)
    val likeButton: Button = root.findViewById(R.id.likeButton)
    val commentButton: Button = root.findViewById(R.id.commentButton)
    val shareButton: Button = root.findViewById(R.id.shareButton)
    val reportButton: Button = root.findViewById(R.id.reportButton)

    companion object {
        // @JvmStatic lets Java callers call inflate on the class itself.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AdapterItemTimelineBinding =
            DataBindingUtil.inflate(inflater, R.layout.adapter_item_timeline, parent, attachToParent)
    }
}
