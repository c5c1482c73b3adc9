/*
 * Draws one row of a settings list as a lazy-list item, showing an action entry with a
 * remote-control icon and the theme color. Before drawing, the row reports section 6 to
 * SectionFocusTracker through the shared sections list. It then puts focusRequesters[6] on the
 * row, so the same index links tracking and focus. The click handler is a StateClickAction over
 * state, created once and kept across recompositions, and key events pass through consumeUpAtTop
 * before the row handles them.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SettingsRemote
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onPreviewKeyEvent
import com.ralrizo.mertstreamtv.AppStrings
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function3
import unnamed.StateClickAction

internal class SettingsRemoteItem(
    val sections: SnapshotStateList<Number?>,
    val focusRequesters: List<FocusRequester>,
    val state: MutableState<Boolean>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // When the change flags show no new arguments and the composer allows skipping, the
        // earlier output is kept and nothing below runs.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            SectionFocusTracker(6, sections, composer, 54)
            val title = AppStrings.string(composer, 2131887325)
            val icon = Icons.Filled.SettingsRemote
            val color = getThemeColor()
            composer.startReplaceGroup(-475711446)
            var onClick = composer.rememberedValue()
            if (onClick === Composer.Empty) {
                onClick = StateClickAction(5, state)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceGroup()
            // focusRequesters must hold at least seven entries, because index 6 throws otherwise.
            val requester = focusRequesters[6]
            SettingsActionItem(
                title,
                icon,
                color,
                onClick as Function0<Unit>,
                Modifier.focusRequester(requester).onPreviewKeyEvent(consumeUpAtTop),
                composer,
                3072,
                0,
            )
        }
    }
}
