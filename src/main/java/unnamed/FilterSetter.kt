/*
 * Dispatches on id to one of several small callbacks that all share one list. These callbacks fill
 * a lazy list, test whether a stream's id is in the list, build a dispose handle, or set focus
 * properties. Ids 3 to 5 create a second FilterSetter with id 6, 7 or 8 over the same list, and
 * that instance later maps a focus direction to a FocusRequester read from index 0. Id 6 needs
 * that element to exist, while 7 and 8 fall back when the list is empty.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import com.ralrizo.mertstreamtv.changelog.`ChangelogScreenKt$ChangelogScreen$lambda$11$lambda$10$lambda$9$lambda$8$$inlined$items$default$3`
import com.ralrizo.mertstreamtv.changelog.`ChangelogScreenKt$ChangelogScreen$lambda$11$lambda$10$lambda$9$lambda$8$$inlined$items$default$4`
import com.ralrizo.mertstreamtv.changelog.`ComposableSingletons$ChangelogScreenKt`
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.ui.theme.`MultiScreenKt$MultiScreen$lambda$39$lambda$38$$inlined$onDispose$1`

class FilterSetter(private val id: Int, private val arg: List<Any?>): Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (id) {
            0 -> {
                val visibleEntries = p1 as LazyListScope
                val mMacSeparators = arg.size
                val contentType = `ChangelogScreenKt$ChangelogScreen$lambda$11$lambda$10$lambda$9$lambda$8$$inlined$items$default$3`(arg)
                val itemContent = `ChangelogScreenKt$ChangelogScreen$lambda$11$lambda$10$lambda$9$lambda$8$$inlined$items$default$4`(arg)
                // Adds one unkeyed item per list entry, then a single fixed trailing item after
                // them.
                visibleEntries.items(mMacSeparators, key = null, contentType,
                    ComposableLambdaImpl(-632812321, true, itemContent)
                )
                visibleEntries.item(content = `ComposableSingletons$ChangelogScreenKt`.a)
                return Unit
            }
            1 -> {
                val p1 = p1 as LiveStream
                // The stream id is compared as a string, so streamId 42 matches only a list entry
                // equal to "42"; an Int 42 in the list would not match.
                return arg.contains(p1.streamId.toString())
            }
            2 -> {
                p1 as DisposableEffectScope
                return `MultiScreenKt$MultiScreen$lambda$39$lambda$38$$inlined$onDispose$1`(arg)
            }
            3 -> {
                val p1 = p1 as FocusProperties
                p1.d(FilterSetter(6, arg))
                return Unit
            }
            4 -> {
                val p1 = p1 as FocusProperties
                p1.d(FilterSetter(7, arg))
                return Unit
            }
            5 -> {
                val p1 = p1 as FocusProperties
                p1.d(FilterSetter(8, arg))
                return Unit
            }
            6 -> {
                p1 as FocusDirection
                // The direction is ignored; with an empty list this index throws
                // IndexOutOfBoundsException.
                return arg[0] as FocusRequester
            }
            7 -> {
                p1 as FocusDirection
                // Same lookup as id 6, but FocusRequester.b is returned when the list is empty.
                // The else branch repeats this for id 8 and any higher id.
                return (if (arg.size > 0) arg[0] else FocusRequester.b) as FocusRequester
            }
            else -> {
                p1 as FocusDirection
                return (if (arg.size > 0) arg[0] else FocusRequester.b) as FocusRequester
            }
        }
    }
}
