/*
 * Picks an attachment type from the text after the last dot, lowercased. For example, "Report.PDF"
 * gives PDF, and a name with no dot, such as "README", gives an empty extension and UNKNOWN.
 */
package app.files

import com.quaranix.messenger.android.io.model.AttachmentType

object FileTypes {

    /**
     * The type of a file by its name's extension.
     */
    fun fileType(name: String) = when (name.substringAfterLast('.', "").lowercase()) {
        "pdf" -> AttachmentType.PDF
        "xls", "xlsx", "csv" -> AttachmentType.EXCEL
        "ppt", "pptx" -> AttachmentType.POWERPOINT
        "doc", "docx" -> AttachmentType.WORD
        "png", "jpg", "jpeg", "gif" -> AttachmentType.IMAGE
        "txt" -> AttachmentType.PLAIN
        "mp4", "mov" -> AttachmentType.VIDEO
        else -> AttachmentType.UNKNOWN
    }
}
