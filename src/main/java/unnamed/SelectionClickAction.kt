/*
 * Handles a click on one option of a selection dialog. With mode 1 it stores the value, saves it
 * under the pip_corner_position preference and closes the dialog. Any other mode treats the value
 * as a language and applies it through LocaleHelper.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.LocaleHelper

class SelectionClickAction(
    val selectedValue: String,
    val context: Context,
    val selectedState: MutableState<String?>,
    val dialogOpenState: MutableState<Boolean>,
    val mode: Int
) : () -> Unit {
    override fun invoke() {
        val value = selectedValue
        val ctx = context

        if (mode == 1) {
            selectedState.value = value
            // apply() writes the preference asynchronously, so the call returns before the value
            // reaches disk.
            ctx.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit()
                .putString("pip_corner_position", value)
                .apply()
            dialogOpenState.value = false
        } else {
            val current = selectedState
            // Re-selecting the current language does nothing, and the dialog also stays open in
            // that case.
            if (current.value != value) {
                current.value = value
                dialogOpenState.value = false
                LocaleHelper.applyLanguage(ctx, value)
            }
        }
    }
}
