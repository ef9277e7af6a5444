/*
 * Wraps the data of one received news entry as a news item.
 */
package com.quaranix.messenger.android.io.model

import com.quaranix.messenger.android.io.model.receive.NewsItemData

class NewsItem(val data: NewsItemData)
