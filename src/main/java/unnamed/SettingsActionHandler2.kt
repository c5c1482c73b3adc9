/*
 * Runs confirm actions for settings dialogs, with actionKind selecting one of three flows: saving
 * typed text as a new custom folder, confirming a password before running a deferred action, or
 * wiping OpenSubtitles data. Branches 0, 1 and 2 share one save path, and 3 and 4 are identical. The
 * three MutableState fields hold different types per branch. callbackState holds a Boolean after a
 * save, a () -> Unit pending action in 3 and 4, and false after the reset. inputState holds text
 * in every branch except the reset, which leaves an empty list.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.AppToast
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R

/**
 * Unified action handler for settings surfaces.
 *
 * 0, 1: Save the trimmed input as a new custom folder, reload the folders, close, clear input
 * 2: Same as 0, then show a toast
 * 3, 4: Verify the password, then run and clear the pending action;
 *    otherwise show a toast
 * else: Clear the OpenSubtitles preferences and reset the state
 */
@Suppress("UNCHECKED_CAST")
internal class SettingsActionHandler2(
    private val actionKind: Int,
    private val context: Context,
    inputState: MutableState<*>,
    savedListState: MutableState<*>,
    callbackState: MutableState<*>,
) : () -> Unit {
    private val inputState = inputState as MutableState<Any?>
    private val savedListState = savedListState as MutableState<Any?>
    private val callbackState = callbackState as MutableState<Any?>

    override fun invoke() {
        when (actionKind) {
            // Input that is empty after trimming does nothing, leaving all state as it was. Text
            // like "  abc " is stored as "abc".
            0 -> {
                // Save entry
                if ((inputState.value as String).trim().length > 0) {
                    PrefsHelper.createFolder(context, (inputState.value as String).trim())
                    // Reloads the folders from PrefsHelper after adding, so the UI shows what was
                    // actually stored.
                    savedListState.value = PrefsHelper.getCustomFolders(context)
                    callbackState.value = false
                    inputState.value = ""
                }
            }
            1 -> {
                // Save entry
                if ((inputState.value as String).trim().length > 0) {
                    PrefsHelper.createFolder(context, (inputState.value as String).trim())
                    savedListState.value = PrefsHelper.getCustomFolders(context)
                    callbackState.value = false
                    inputState.value = ""
                }
            }
            2 -> {
                // Save entry and notify
                if ((inputState.value as String).trim().length > 0) {
                    PrefsHelper.createFolder(context, (inputState.value as String).trim())
                    savedListState.value = PrefsHelper.getCustomFolders(context)
                    callbackState.value = false
                    inputState.value = ""
                    // The toast appears only after a successful save, once the state has been
                    // reset; its text comes from a string resource.
                    AppToast.showToast(context, AppStrings.getString(context, R.string.entry_saved_toast), 0)
                }
            }
            3 -> {
                // Password confirm, then run the pending action
                if (PrefsHelper.isParentPassword(context, inputState.value as String)) {
                    // The unlock mark and the state resets happen before the pending action runs.
                    PrefsHelper.markParentUnlocked()
                    savedListState.value = false
                    inputState.value = ""
                    (callbackState.value as Function0<*>?)?.invoke()
                    // Clearing the pending action after invoking it means a second confirm cannot
                    // repeat it. If the callback throws, this line is skipped and the action stays
                    // pending.
                    callbackState.value = null
                } else {
                    // A wrong password keeps both the typed text and the pending action, so the
                    // user can retry.
                    AppToast.showToast(context, AppStrings.getString(context, R.string.wrong_password_toast), 0)
                }
            }
            4 -> {
                // Password confirm, then run the pending action
                if (PrefsHelper.isParentPassword(context, inputState.value as String)) {
                    PrefsHelper.markParentUnlocked()
                    savedListState.value = false
                    inputState.value = ""
                    (callbackState.value as Function0<*>?)?.invoke()
                    callbackState.value = null
                } else {
                    AppToast.showToast(context, AppStrings.getString(context, R.string.wrong_password_toast), 0)
                }
            }
            else -> {
                // Clear stored OpenSubtitles preferences
                context.getSharedPreferences("opensubtitles_prefs", Context.MODE_PRIVATE).edit().clear().apply()
                // Clears every key in the opensubtitles_prefs file, written asynchronously by
                // apply, then resets the states. After this branch, inputState holds a list rather
                // than text.
                inputState.value = emptyList<Any?>()
                savedListState.value = null
                callbackState.value = false
            }
        }
    }
}
