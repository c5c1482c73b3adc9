/*
 * Renders the history toggle row as a SettingsToggleCard, with its checked flag from checkedState
 * and a subtitle from a second string resource. Toggles go to a ListenerHolderSettings holding the
 * context, the same checkedState and the integer 16. The Agenda, Touch, Premium, Play and
 * PlayOutline rows build the same listener type with 17 to 21 instead.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.filled.HistoryKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.ImageVector

import com.ralrizo.mertstreamtv.AppStrings

import unnamed.ListenerHolderSettings

internal class SettingsHistoryItem(
    private val context: Context,
    private val checkedState: MutableState<Boolean>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when the item's inputs are unchanged.
        if ((changed and 0x11) == 16 && composer.r()) {
            composer.v()
        } else {
            val title = AppStrings.string(composer, 2131887188)
            val icon: ImageVector = HistoryKt.a()
            val iconTint = getThemeColor()
            // Reading checkedState.value during composition subscribes this item to the state.
            // When the listener changes the state, the card is recomposed with the new flag.
            val checked = checkedState.value
            composer.L(-478436268)
            // The toggle handler is rebuilt when the context changes.
            val contextChanged = composer.k(context)
            var onCheckedChange: Any? = composer.f()
            if (contextChanged || onCheckedChange === Composer.Companion.a) {
                // The selector 16 is what sets this listener apart from its sibling rows, which
                // share the class and the constructor shape.
                onCheckedChange = toggleHandler(ListenerHolderSettings(context, checkedState, 16))
                composer.E(onCheckedChange)
            }
            composer.D()
            SettingsToggleCard(
                title,
                icon,
                iconTint,
                checked,
                onCheckedChange as (Boolean) -> Unit,
                AppStrings.string(composer, 2131887189),
                null,
                false,
                composer,
                0,
                192
            )
        }
    }
}
