/*
 * Draws a value row like the other circle-icon rows, with its own title resource and Color.Green. The
 * label is PrefsHelper.getActionLabel applied to the current string in state, so the text follows
 * that state. Clicking runs a ContextStateClickAction built from context and state, which is
 * stored in the composition and reused between recompositions.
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

internal class SettingsValueItemTwo(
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
            // The cast assumes state is never null while this row is composed, because a null
            // value throws here.
            val value = state.value as String
            val label = PrefsHelper.getActionLabel(context, value)
            val title = AppStrings.string(composer, 2131887455)
            val icon = Icons.Filled.Circle
            val color = Color.Green
            composer.startReplaceGroup(-475617673)
            val contextChanged = composer.changedInstance(context)
            var onClick = composer.rememberedValue()
            // A new context instance replaces the stored callback, so the action never keeps an
            // outdated context. Otherwise the first one built stays in use.
            if (contextChanged || onClick === Composer.Empty) {
                onClick = ContextStateClickAction(context, state, 29)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceGroup()
            SettingsValueItem(title, icon, color, label, onClick as Function0<Unit>, null, false, composer, 384, 96)
        }
    }
}
