/*
 * Maps each attachment type to its file icon drawable. The when has no else, so it must cover
 * every type, and adding a type to the enum needs a branch here to compile.
 */
package app.icons

import com.quaranix.messenger.android.io.model.AttachmentType
import com.quaranix.mymerkur.engage.android.R

fun AttachmentType.fileIcon() = when (this) {
    AttachmentType.PDF -> R.drawable.ic_file_pdf
    AttachmentType.EXCEL -> R.drawable.ic_file_excel
    AttachmentType.POWERPOINT -> R.drawable.ic_file_powerpoint
    AttachmentType.WORD -> R.drawable.ic_file_word
    AttachmentType.IMAGE -> R.drawable.ic_file_image
    AttachmentType.PLAIN -> R.drawable.ic_file_plain
    AttachmentType.VIDEO -> R.drawable.ic_file_video
    AttachmentType.UNKNOWN -> R.drawable.ic_file_unknown
}
