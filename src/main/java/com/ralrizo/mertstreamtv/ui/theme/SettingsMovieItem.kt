/*
 * Renders the player choice row at focus position 3. It registers that index through
 * bindFocusNodes, shows PrefsHelper.getPlayerLabel for the stored valueState text, and gives
 * SettingsChoiceCard a modifier built from focusRequesters[3] followed by consumeUpAtTop. Clicks
 * go to a SettingsActionHandler holding the same context and valueState, so a new value written
 * there is turned back into a label on the next pass.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.filled.MovieKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusRequesterModifierKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper

import unnamed.SettingsActionHandler

internal class SettingsMovieItem(
    private val focusNodes: SnapshotStateList<*>,
    private val context: Context,
    private val focusRequesters: List<FocusRequester>,
    private val valueState: MutableState<String>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when the item's inputs are unchanged.
        if ((changed and 0x11) == 16 && composer.r()) {
            composer.v()
        } else {
            // The index 3 passed here has to match the focusRequesters index used below, or this
            // item's focus entries would refer to different positions.
            bindFocusNodes(3, focusNodes, composer, 54)
            // The stored string is mapped to display text on every pass. Reading valueState.value
            // also subscribes this item to changes in it.
            val value = PrefsHelper.getPlayerLabel(context, valueState.value)
            val title = AppStrings.string(composer, 2131887725)
            val icon: ImageVector = MovieKt.a()
            val iconTint = Color.Magenta
            composer.L(-476973421)
            // The click handler is rebuilt when the context changes.
            val contextChanged = composer.k(context)
            var onClick: Any? = composer.f()
            if (contextChanged || onClick === Composer.Companion.a) {
                // The integer 20 and the shared valueState are passed through. Because the handler
                // is keyed on the context, a new context yields a new handler.
                onClick = SettingsActionHandler(context, valueState, 20)
                composer.E(onClick)
            }
            composer.D()
            // focusRequesters must hold at least four entries, or this lookup throws
            // IndexOutOfBoundsException.
            val requester = focusRequesters[3]
            SettingsChoiceCard(
                title,
                icon,
                iconTint,
                value,
                onClick as () -> Unit,
                FocusRequesterModifierKt.a(Modifier, requester).consumeUpAtTop(),
                false,
                composer,
                384,
                64
            )
        }
    }
}
