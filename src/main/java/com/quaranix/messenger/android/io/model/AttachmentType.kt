/*
 * Names the kinds of attachment file, with UNKNOWN for any other.
 */
package com.quaranix.messenger.android.io.model

enum class AttachmentType {
    PDF, EXCEL, POWERPOINT, WORD, IMAGE, PLAIN, VIDEO, UNKNOWN
}
