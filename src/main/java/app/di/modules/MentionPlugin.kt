/*
 * A Markwon editor handler that keeps emphasis styling on text while it is being edited.
 * configurePersistedSpans registers a factory so the editor can create EmphasisSpan instances when
 * needed. For each emphasis span in the parsed markdown, handleMarkdownSpan finds the matching
 * delimited run in the raw input and attaches such a span to the editable.
 */
package app.di.modules

import android.text.Editable
import android.text.Spanned
import io.noties.markwon.core.spans.EmphasisSpan
import io.noties.markwon.editor.AbstractEditHandler
import io.noties.markwon.editor.MarkwonEditorUtils
import io.noties.markwon.editor.PersistedSpans

class MentionPlugin : AbstractEditHandler<EmphasisSpan>() {
    override fun configurePersistedSpans(builder: PersistedSpans.Builder) {
        builder.persistSpan(EmphasisSpan::class.java, MentionSpanFactory)
    }

    override fun handleMarkdownSpan(
        persistedSpans: PersistedSpans,
        editable: Editable,
        input: String,
        span: EmphasisSpan,
        spanStart: Int,
        spanTextLength: Int
    ) {
        // Re-apply the span to the text enclosed by "*" or "_" delimiters
        val match = MarkwonEditorUtils.findDelimited(input, spanStart, "*", "_")
        // When no "*" or "_" delimited run is found from spanStart, the text is left unstyled.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps characters typed at either edge of the run outside the
        // span.
        if (match != null) {
            editable.setSpan(
                persistedSpans.get(EmphasisSpan::class.java),
                match.start(),
                match.end(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    override fun markdownSpanType(): Class<EmphasisSpan> = EmphasisSpan::class.java

    object MentionSpanFactory : PersistedSpans.SpanFactory<EmphasisSpan> {
        override fun create(): EmphasisSpan {
            return EmphasisSpan()
        }
    }
}
