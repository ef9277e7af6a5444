/*
 * Binds a homepage widget that shows a single file, or a "not found" header when the widget's
 * content is not file details. For file content it sets the title and type icon, then builds one
 * details line from the localized type name, an optional formatted date and an optional author
 * name. When the author is shown and not null, that name gets a clickable span that opens the
 * attachment. A tap anywhere on the row instead opens a navigation target built from the content's
 * ids. FileLinkSpan and FileClickListener keep a reference to the holder so that they can reach
 * its navigator when tapped.
 */
package app.widget.holder

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import app.analytics.send.NewsLikesMapper
import app.attachments.FileAttachment
import app.features.Navigator
import app.features.UrlNavigator
import app.features.navigation.NavigationTarget
import app.files.FileTypes
import app.home.adapter.HomepageWidgetViewHolder
import app.home.adapter.widget.WidgetContent
import app.home.adapter.widget.WidgetItem
import app.icons.fileIcon
import app.image.ImageLoader
import app.intent.IntentHandler
import app.messenger.android.ui.databinding.AdapterItemWidgetSingleFileBinding
import app.utils.linkify
import app.utils.setVisible
import com.quaranix.messenger.android.io.model.AttachmentType
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.mymerkur.engage.android.R
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class SingleFileViewHolder(
	val binding: AdapterItemWidgetSingleFileBinding,
	urlNavigator: UrlNavigator,
	val navigator: Navigator,
	intentHandler: IntentHandler,
	imageLoader: ImageLoader,
	val translationsRepository: NewsLikesMapper
) : HomepageWidgetViewHolder(binding.root) {

	override fun bind(widget: WidgetItem) {
		val content = widget.content
		if (content is WidgetContent.FileDetailsWidgetContent) {
			// The settings must be SingleFileWidgetSettings whenever the content is file details;
			// any other settings type throws a ClassCastException here.
			val settings = widget.settings as WidgetSettings.SingleFileWidgetSettings
			with(binding) {
				// Holders are reused, so the header set by the not-found branch is cleared here
				// and both container visibilities are set on every bind.
				header = null
				noContactText.setVisible(false)
				contactContainer.setVisible(true)
				root.setOnClickListener(FileClickListener(content, this@SingleFileViewHolder, settings))
				// A null custom title falls back to the file name.
				fileItemTitle.text = settings.customTitle ?: content.fileName
				val type = FileTypes.fileType(content.fileName)
				binding.fileItemIcon.setImageResource(
					type.fileIcon())

				// Parts are joined in a fixed order: type, date, author. For example, with
				// hideDate true and hideAuthor false, a PDF gives the type name, the separator,
				// then the author.
				val shownNames: MutableList<String> = ArrayList()
				shownNames.add(
					root.resources.getString(
						when (type) {
							AttachmentType.PDF -> R.string.file_type_name_pdf
							AttachmentType.EXCEL -> R.string.file_type_name_excel
							AttachmentType.POWERPOINT -> R.string.file_type_name_powerpoint
							AttachmentType.WORD -> R.string.file_type_name_word
							AttachmentType.IMAGE -> R.string.file_type_name_image
							AttachmentType.PLAIN -> R.string.file_type_name_plain
							AttachmentType.VIDEO -> R.string.file_type_name_video
							else -> R.string.file_type_name_unknown
						}
					)
				)

				if (settings.hideDate.not()) {
					shownNames.add(
						SimpleDateFormat("MMM dd, yyyy, hh:mm a", Locale.getDefault()).format(content.timestamp)
					)
				}
				if (settings.hideAuthor.not()) {
					// A null author still adds an empty part, so the line ends with a separator
					// and nothing after it.
					shownNames.add(content.authorName ?: "")
				}

				// The separator is the localized dot string with a space on each side.
				val sep = " ${root.resources.getString(R.string.dot)} "
				val string = shownNames.joinToString(separator = sep) { it }
				val spannable = SpannableString(string)

				val authorName = content.authorName
				if (
					settings.hideAuthor.not() &&
					authorName != null
				) {
					// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the linked
					// name out of the span.
					val span = FileLinkSpan(spannable, content, this@SingleFileViewHolder, settings)
					linkify(spannable, authorName) {
						setSpan(span)
						flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
					}
				}

				fileItemDetails.text = spannable
				// Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
				fileItemDetails.movementMethod = LinkMovementMethod.getInstance()
			}
		} else {
			// Only the header and the two visibilities change here; the title, icon and details
			// keep whatever a previous bind set.
			binding.header = translationsRepository.translate(R.string.widget_single_file_not_found)

			binding.noContactText.setVisible(true)
			binding.contactContainer.setVisible(false)
		}
	}

	/**
	 * Opens the attachment through the holder's navigator, using a copy of FileAttachment.EMPTY
	 * that carries only url, name and thumbnailUrl. If the content has no attachment, a tap does
	 * nothing.
	 */
	class FileLinkSpan(
		string: SpannableString,
		private val content: WidgetContent.FileDetailsWidgetContent,
		private val holder: SingleFileViewHolder,
		settings: WidgetSettings.SingleFileWidgetSettings
	) : ClickableSpan() {
		override fun onClick(view: View) {
			content.attachment?.let { attachment ->
				holder.navigator.open(
					FileAttachment.EMPTY.copy(
						url = attachment.url,
						name = attachment.name,
						thumbnailUrl = attachment.thumbnailUrl
					)
				)
			}
		}

		/**
		 * Removes the default link underline and uses action_color from the holder's context.
		 */
		override fun updateDrawState(ds: TextPaint) {
			super.updateDrawState(ds)
			ds.isUnderlineText = false
			ds.color = holder.binding.root.context.getColor(R.color.action_color)
		}
	}

	class FileClickListener(
		private val content: WidgetContent.FileDetailsWidgetContent,
		private val holder: SingleFileViewHolder,
		settings: WidgetSettings.SingleFileWidgetSettings
	) : View.OnClickListener {
		/**
		 * The target's URL is the attachment URL, or null when there is no attachment.
		 */
		override fun onClick(view: View) {
			holder.navigator.openTarget(NavigationTarget(
				parentId = content.id,
				entityId = content.parentId,
				entityUrl = content.attachment?.url,
				null
			))
		}
	}
}
