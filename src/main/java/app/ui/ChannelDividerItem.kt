package app.ui

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * The line between two channels of the list.
 */
class ChannelDividerItem(context: Context) : DividerItemDecoration(context, VERTICAL)
