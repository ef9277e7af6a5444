/*
 * Base holder type the adapter binds items to; recycle is a no-op unless overridden.
 */
package app.home.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.home.adapter.widget.WidgetItem

abstract class HomepageWidgetViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(item: WidgetItem)

    open fun recycle() = Unit

}
