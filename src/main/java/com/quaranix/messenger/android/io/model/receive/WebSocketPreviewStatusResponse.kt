package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * The status of a file's preview, as the backend tells it.
 */
@Keep
data class WebSocketPreviewStatusResponse(val fileId: String, val status: String)
