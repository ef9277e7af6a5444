/*
 * Lists channels in a two-line platform row: the name, and under it a translated unread note when
 * the channel has unread messages. A tap hands the channel to onChannelClick.
 */
package com.quaranix.messenger.android.feature.home.channellist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.TranslationsRepository
import com.quaranix.messenger.android.io.model.receive.Channel
import com.quaranix.mymerkur.engage.android.R

class ChannelsAdapter(private val translationsRepository: TranslationsRepository) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Setting channels does not redraw; whoever sets it must notify the adapter.
     */
    var channels = emptyList<Channel>()
    var onChannelClick: (Channel) -> Unit = {}

    override fun getItemCount() = channels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val channel = channels[position]
        holder.itemView.findViewById<TextView>(android.R.id.text1).text = channel.name
        holder.itemView.findViewById<TextView>(android.R.id.text2).text =
            if (channel.unreadCount > 0) translationsRepository.translate(R.string.channels_unread, channel.unreadCount).value else null
        holder.itemView.setOnClickListener { onChannelClick(channel) }
    }
}
