/*
 * Adapts a one-argument callback so that kind picks how the incoming value is cast and which field
 * is forwarded. Most kinds discard the callback's result.
 */
package unnamed

import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.radio.RadioHistoryItem
import com.ralrizo.mertstreamtv.sports.SportsMatch

class CallbackLambda(
    val callback: (Any?) -> Any?,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            callback.invoke(p1 as Account)
            Unit
        }

        // Kinds 1 and 2 return the callback's result cast to Boolean, so a callback that returns
        // anything else fails with ClassCastException.
        1 -> (callback.invoke((p1 as Category).categoryId) as Boolean)
        2 -> (callback.invoke((p1 as Category).categoryId) as Boolean)
        3 -> {
            // An empty term is forwarded, because all() holds when there are no characters.
            val term = p1 as String
            // Only all-digit input of at most four characters is forwarded.
            if (term.all { it.isDigit() } && term.length <= 4) {
                callback.invoke(term)
            }
            Unit
        }

        4 -> {
            callback.invoke((p1 as RadioHistoryItem).streamId)
            Unit
        }

        else -> {
            callback.invoke((p1 as SportsMatch).id)
            Unit
        }
    }
}
