/*
 * Holds small no-argument actions behind one Function0, chosen by kind and mostly steered by the
 * enabled flag. Kinds 0 and 1 call a (String, Boolean) callback, and kind 2 picks one of two
 * actions. Kind 3 stores the auto-hide setting and applies its side effects in shared preferences.
 * The last kind either sets a state flag or runs a fallback.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.premiumfolders.PremiumFolderWithItems

// Zero-arg actions selected by kind; several branch on the enabled flag.
@Suppress("UNCHECKED_CAST")
class AdultFilterAction : Function0<Unit> {
    private val kind: Int; private val first: Any?; private val second: Any?; private val enabled: Boolean
    constructor(first: Any?, second: Any?, enabled: Boolean, kind: Int) {
        this.kind = kind; this.first = first; this.second = second; this.enabled = enabled
    }
    /**
     * Fills the same fields as the other constructor; only the parameter order differs.
     */
    constructor(enabled: Boolean, first: Any?, second: Any?, kind: Int) {
        this.kind = kind; this.enabled = enabled; this.first = first; this.second = second
    }
    override fun invoke() {
        when (kind) {
            // The callback is read from slot 0 of the array when invoke runs, so a callback stored
            // there after construction is the one used; a null slot does nothing.
            0 -> {
                (first as Array<Function2<String, Boolean, Unit>?>)[0]?.invoke(second as String, enabled)
            }
            1 -> (first as Function2<String, Boolean, Unit>)(
                (second as PremiumFolderWithItems).folder.id.toString(),
                enabled,
            )
            2 -> {
                if (enabled) (first as Function0<Unit>)() else (second as Function0<Unit>)()
            }
            3 -> run {
                val ctx = first as android.content.Context
                val autoHideEnabledState = second as MutableState<Boolean>
                autoHideEnabledState.value = enabled
                val prefs = ctx.getSharedPreferences("mert_stream_prefs", android.content.Context.MODE_PRIVATE)
                prefs.edit().putBoolean("auto_hide_adult", enabled).apply()
                // Turning the filter off undoes its work per content type. Ids it auto-hid are
                // taken out of the hidden set, so hidden {a, b, c} minus auto-hidden {b, c} leaves
                // {a}. Then the auto-hidden and scanned-id keys for the active profile are
                // deleted.
                if (!enabled) {
                    val aHideProfileKey = PrefsHelper.getActiveProfileKey(ctx)
                    listOf("live", "vod", "series").forEach { tp ->
                        val aHideKey = "auto_hidden_" + tp + "_" + aHideProfileKey
                        val autoHidden = prefs.getStringSet(aHideKey, emptySet()) ?: emptySet()
                        if (autoHidden.isNotEmpty()) {
                            val manualHidden = PrefsHelper.getHiddenCategoryIds(ctx, tp, null).toMutableSet()
                            manualHidden.removeAll(autoHidden)
                            PrefsHelper.setHiddenCategoryIds(ctx, tp, manualHidden, null)
                        }
                        // Runs even when the auto-hidden set was empty, so both keys are cleared
                        // for every type.
                        prefs.edit().remove(aHideKey).remove("adult_scanned_ids_${tp}_$aHideProfileKey").apply()
                    }
                }
                // Turning the filter on resets the processed flag of each of the three types to
                // false.
                if (enabled) {
                    val p2 = ctx.getSharedPreferences("mert_stream_prefs", android.content.Context.MODE_PRIVATE)
                    p2.edit().putBoolean("adult_processed_live", false).apply()
                        p2.edit().putBoolean("adult_processed_vod", false).apply()
                        p2.edit().putBoolean("adult_processed_series", false).apply()
                }
                Unit
            }.let { }
            else -> {
                val fallbackAction = first as () -> Unit
                val autoHideAdultEnabled = second as MutableState<Boolean>
                if (enabled) {
                    autoHideAdultEnabled.value = true
                } else {
                    fallbackAction()
                }
            }
        }
    }
}
