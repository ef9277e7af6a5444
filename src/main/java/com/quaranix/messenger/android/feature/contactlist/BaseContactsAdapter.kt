/*
 * Shows a list of users, one item_contact row each, filling in the avatar and name and then
 * handing the name view to the subclass's bind. The subclass sets the checked state and the tap
 * there. Setting contacts replaces the whole list and redraws every row.
 */
package com.quaranix.messenger.android.feature.contactlist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import com.quaranix.messenger.android.io.model.receive.User
import com.quaranix.mymerkur.engage.android.R

/**
 * A list of contacts, each with their avatar and name.
 */
abstract class BaseContactsAdapter(private val imageLoader: ImageLoader) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var contacts = emptyList<User>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = contacts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_contact, parent, false)
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val contact = contacts[position]
        contact.avatarUrl?.let { imageLoader.load(it).into(holder.itemView.findViewById<ImageView>(R.id.contactAvatar)) }
        val name = holder.itemView.findViewById<CheckedTextView>(R.id.contactName)
        name.text = contact.displayName
        // Called last, after the name text is set, so a subclass only decides the checked state
        // and what a tap does.
        bind(name, contact)
    }

    abstract fun bind(name: CheckedTextView, contact: User)
}
