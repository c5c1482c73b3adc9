/*
 * Takes one argument whose type depends on kind: a RecentItem for kinds 0, 1 and 2, which behave
 * identically, or an Int otherwise; every call returns Unit.
 */
package unnamed

/**
 * Item actions for recent items; [kind] selects the action. Kinds 0-2 remove the item and
 * bump [counter], any other kind stores the given resize mode.
 */
class RecentClickHandler(
    val context: android.content.Context,
    val counter: androidx.compose.runtime.MutableIntState,
    val kind: Int
) : kotlin.jvm.functions.Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // counter rises by one per removal, so its value changes even when the same id is
            // removed twice.
            0 -> { val item = p1 as com.ralrizo.mertstreamtv.model.RecentItem; com.ralrizo.mertstreamtv.PrefsHelper.removeFromHistory(context, item.id, item.type); counter.intValue += 1 }
            1 -> { val item = p1 as com.ralrizo.mertstreamtv.model.RecentItem; com.ralrizo.mertstreamtv.PrefsHelper.removeFromHistory(context, item.id, item.type); counter.intValue += 1 }
            2 -> { val item = p1 as com.ralrizo.mertstreamtv.model.RecentItem; com.ralrizo.mertstreamtv.PrefsHelper.removeFromHistory(context, item.id, item.type); counter.intValue += 1 }
            else -> { counter.intValue = p1 as kotlin.Int; com.ralrizo.mertstreamtv.PrefsHelper.setResizeMode(context, counter.intValue) }
        }
        return kotlin.Unit
    }
}
