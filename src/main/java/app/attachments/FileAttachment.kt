package app.attachments

/**
 * A file to open: its address (relative ones are the tenant's), name and preview.
 */
data class FileAttachment(val url: String?, val name: String?, val thumbnailUrl: String?) {

    companion object {
        val EMPTY = FileAttachment(null, null, null)
    }
}
