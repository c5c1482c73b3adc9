/*
 * Draws one switch row per lockable entry, where titleRes names the row and key identifies it in
 * the lockedKeys set. The switch is on exactly when lockedKeys contains key. Toggling goes to a
 * LockedItemToggleAction given context, key, lockedKeys, checked, firstValue and secondValue.
 * Because the row depends on key, the cached action is rebuilt whenever key or context changes,
 * not only on first composition.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.AppStrings
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import unnamed.LockedItemToggleAction

internal class SettingsLockToggleItem(
    private val titleRes: Int,
    private val key: String,
    private val context: Context,
    private val lockedKeys: MutableState<Set<String>>,
    private val checked: MutableState<Boolean>,
    private val firstValue: MutableState<String?>,
    private val secondValue: MutableState<String?>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val title = AppStrings.string(composer, titleRes)
            val icon = Icons.Filled.Lock
            val color = getThemeColor()
            // Reading lockedKeys.value subscribes the row to the set, so replacing the set
            // recomposes it. An empty set leaves every switch off.
            val isLocked = lockedKeys.value.contains(key)
            composer.startReplaceGroup(1616700554)
            val contextChanged = composer.changedInstance(context)
            // The non-short-circuit or makes both comparisons run every time, so each stored value
            // is updated even when the other one already differs.
            val invalid = composer.changed(key) or contextChanged
            var onCheckedChange = composer.rememberedValue()
            if (invalid || onCheckedChange === Composer.Empty) {
                val action = LockedItemToggleAction(context, key, lockedKeys, checked, firstValue, secondValue)
                composer.updateRememberedValue(action)
                onCheckedChange = action
            }
            composer.endReplaceGroup()
            SettingsSwitchItem(
                title,
                icon,
                color,
                isLocked,
                onCheckedChange as Function1<Boolean, Unit>,
                null,
                null,
                false,
                composer,
                0,
                224,
            )
        }
    }
}
