/*
 * Draws a circle-icon value row tinted Color.Yellow, whose label is the text PrefsHelper.getActionLabel
 * gives for the string held in state. Unlike the first two value rows, its click callback is a
 * ColorKeyClickAction made from context and state. That callback is kept in the composition
 * between recompositions.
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
import unnamed.ColorKeyClickAction

internal class SettingsValueItemThree(
    val context: Context,
    val state: MutableState<String?>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // state must hold a non-null string, because the cast throws on null and stops the
            // whole row.
            val value = state.value as String
            val label = PrefsHelper.getActionLabel(context, value)
            val title = AppStrings.string(composer, 2131887466)
            val icon = Icons.Filled.Circle
            val color = Color.Yellow
            composer.startReplaceGroup(-475555526)
            val contextChanged = composer.changedInstance(context)
            var onClick = composer.rememberedValue()
            // The cached ColorKeyClickAction is replaced only when context is a different instance
            // or no value has been stored. The same context reuses it.
            if (contextChanged || onClick === Composer.Empty) {
                onClick = ColorKeyClickAction(context, state, 0)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceGroup()
            SettingsValueItem(title, icon, color, label, onClick as Function0<Unit>, null, false, composer, 384, 96)
        }
    }
}
