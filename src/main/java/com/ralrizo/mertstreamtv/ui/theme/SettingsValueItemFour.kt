/*
 * Draws the last circle-icon value row, tinted Color.Cyan, with a label looked up from the string in
 * state through PrefsHelper.getActionLabel. Its click runs a ColorKeyClickAction over context and
 * state, built with a different selector argument than the Color.Yellow row. The action is remembered
 * so recompositions reuse it.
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

internal class SettingsValueItemFour(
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
            // A null in state throws at this cast, so callers must fill it before the row is
            // composed.
            val value = state.value as String
            val label = PrefsHelper.getActionLabel(context, value)
            val title = AppStrings.string(composer, 2131887454)
            val icon = Icons.Filled.Circle
            val color = Color.Cyan
            composer.startReplaceGroup(-475493548)
            val contextChanged = composer.changedInstance(context)
            var onClick = composer.rememberedValue()
            // Rebuilding is tied to the identity of context, and equal but distinct instances
            // still create a new callback.
            if (contextChanged || onClick === Composer.Empty) {
                onClick = ColorKeyClickAction(context, state, 1)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceGroup()
            SettingsValueItem(title, icon, color, label, onClick as Function0<Unit>, null, false, composer, 384, 96)
        }
    }
}
