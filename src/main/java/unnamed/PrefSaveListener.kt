/*
 * Handles a value picked in a settings control. It writes the value into valueState so the UI
 * updates, then persists it through PrefsHelper under prefKey. kind chooses the value type and the
 * save call.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.PrefsHelper

class PrefSaveListener(
    val context: Context,
    val prefKey: String,
    val valueState: MutableState<Any?>,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(arg0: Any?) {
        // Kinds 0, 2 and 4 expect a String and save a sort mode. Kinds 1, 3 and 5 expect a Boolean
        // and save the reversed flag. Each branch updates state before persisting. Any other kind
        // casts arg0 to Int and hands context, prefKey and valueState to saveAccountCountAndClear.
        when (kind) {
            0 -> {
                val value = arg0 as String
                valueState.value = value
                PrefsHelper.setSortMode(context, prefKey, value)
            }
            1 -> {
                val value = arg0 as Boolean
                valueState.value = value
                PrefsHelper.setSortReversed(context, prefKey, value)
            }
            2 -> {
                val value = arg0 as String
                valueState.value = value
                PrefsHelper.setSortMode(context, prefKey, value)
            }
            3 -> {
                val value = arg0 as Boolean
                valueState.value = value
                PrefsHelper.setSortReversed(context, prefKey, value)
            }
            4 -> {
                val value = arg0 as String
                valueState.value = value
                PrefsHelper.setSortMode(context, prefKey, value)
            }
            5 -> {
                val value = arg0 as Boolean
                valueState.value = value
                PrefsHelper.setSortReversed(context, prefKey, value)
            }
            else -> {
                com.ralrizo.mertstreamtv.home.HomePrefs.setAccountCount(context, prefKey, arg0 as Int)
                valueState.value = null
            }
        }
    }
}
