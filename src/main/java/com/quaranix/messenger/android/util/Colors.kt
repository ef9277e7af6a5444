/*
 * Reads a color resource as an int through ContextCompat, so it works on every API level.
 */
package com.quaranix.messenger.android.util

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun getColorCompat(context: Context, @ColorRes color: Int) = ContextCompat.getColor(context, color)
