/*
 * Draws a settings row that shows the current value of state as its label and runs an action on
 * click. invoke turns state into display text with PrefsHelper.getActionLabel and context, then
 * hands the title, a circle icon, Color.Red and that label to SettingsValueItem. The click callback
 * is a ContextStateClickAction over context and state, cached in the composition.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function3
import unnamed.ContextStateClickAction

internal class SettingsValueItemOne(
    val context: Context,
    val state: MutableState<String?>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // state must hold a non-null string at this point, because a null value makes the cast
            // throw during composition.
            val value = state.value as String
            val label = PrefsHelper.getActionLabel(context, value)
            val title = AppStrings.string(composer, 2131887456)
            val icon = Icons.Filled.Circle
            val color = Color.Red
            composer.startReplaceGroup(-475679503)
            val contextChanged = composer.changedInstance(context)
            var onClick = composer.rememberedValue()
            // The callback is rebuilt only when a different context instance arrives or nothing is
            // stored yet. Otherwise the cached one is reused.
            if (contextChanged || onClick === Composer.Empty) {
                onClick = ContextStateClickAction(context, state, 28)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceGroup()
            SettingsValueItem(title, icon, color, label, onClick as Function0<Unit>, null, false, composer, 384, 96)
        }
    }
}
