/*
 * Handles edits to settings inputs, with handlerKind selecting a password field, the EPG URL field
 * or the amlogic_fix switch. Every branch except 0 first copies the new value into inputState,
 * then checks or persists it. flagState is shared with the caller, and each branch sets or clears
 * it under its own condition.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.PrefsHelper

/**
 * Unified input-change handler for settings surfaces.
 *
 * 0: Keyboard action: verify the entered password
 * 1: Password text changed: store it and verify it
 * 2: EPG URL text changed: store and save it trimmed, reset [flagState]
 * else: amlogic_fix toggle; turning it on also switches [flagState] and the
 *    live screen design off
 */
internal class SettingsInputHandler(
    private val handlerKind: Int,
    private val context: Context,
    private val inputState: MutableState<Any?>,
    private val flagState: MutableState<Boolean>,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (handlerKind) {
            // Ignores the callback argument and checks the text branch 1 last stored in
            // inputState.
            0 -> {
                // Keyboard action: check the entered password
                if (PrefsHelper.isParentPassword(context, inputState.value as String)) {
                    flagState.value = true
                    PrefsHelper.markParentUnlocked()
                }
            }
            1 -> {
                // Password text changed
                val newVal = value as String
                inputState.value = newVal
                // The password is checked on every keystroke, so unlocking happens as soon as the
                // typed text matches. A mismatch leaves flagState unchanged.
                if (PrefsHelper.isParentPassword(context, newVal)) {
                    flagState.value = true
                    PrefsHelper.markParentUnlocked()
                }
            }
            2 -> {
                // EPG URL text input
                val newVal = value as String
                inputState.value = newVal
                // Only the trimmed text is saved while inputState keeps the raw text, so spaces
                // stay visible in the field but never reach the stored URL.
                ComposeHelpers.editPrefs(0, context, "context", "mert_stream_prefs")
                    .putString("custom_epg_url", newVal.trim())
                    .apply()
                flagState.value = false
            }
            else -> {
                // amlogic_fix toggle
                val newVal = value as Boolean
                inputState.value = newVal
                ComposeHelpers.editPrefs(0, context, "context", "mert_stream_prefs")
                    .putBoolean("amlogic_fix", newVal)
                    .apply()
                // Only switching the option on has further effects, and only when flagState is
                // set. Switching it off leaves the live screen design setting untouched.
                if (newVal) {
                    if (flagState.value) {
                        flagState.value = false
                        PrefsHelper.setLiveScreenDesign(context, false)
                    }
                }
            }
        }
    }
}
