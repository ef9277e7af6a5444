/*
 * Forwards a click on an item view to the holder's listener, but only while the holder has a post.
 */
package app.timeline.di

import android.view.View

class ItemClickListener(val holder: TimelineItemViewHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        holder.post?.let {
            holder.listener.onPostClicked(it)
        }
    }
}
