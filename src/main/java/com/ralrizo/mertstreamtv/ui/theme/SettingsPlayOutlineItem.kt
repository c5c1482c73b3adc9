/*
 * Renders the outlined-play toggle row in the same form as the other toggle rows. The title and
 * subtitle come from two string resources, the icon is the outlined play circle with the theme
 * tint, and the checked flag comes from checkedState. Toggles reach a ListenerHolderSettings built
 * with this context, the same state and the selector 21.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.filled.PlayCircleOutlineKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.ImageVector

import com.ralrizo.mertstreamtv.AppStrings

import unnamed.ListenerHolderSettings

internal class SettingsPlayOutlineItem(
    private val context: Context,
    private val checkedState: MutableState<Boolean>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when the item's inputs are unchanged.
        if ((changed and 0x11) == 16 && composer.r()) {
            composer.v()
        } else {
            val title = AppStrings.string(composer, 2131886598)
            val icon: ImageVector = PlayCircleOutlineKt.a()
            val iconTint = getThemeColor()
            // The value is read on every pass, so a write from the listener recomposes the card
            // with the new state.
            val checked = checkedState.value
            composer.L(-478208392)
            // The toggle handler is rebuilt when the context changes.
            val contextChanged = composer.k(context)
            var onCheckedChange: Any? = composer.f()
            if (contextChanged || onCheckedChange === Composer.Companion.a) {
                // The selector 21 marks this row's listener. The stored instance is kept until the
                // context changes.
                onCheckedChange = toggleHandler(ListenerHolderSettings(context, checkedState, 21))
                composer.E(onCheckedChange)
            }
            composer.D()
            SettingsToggleCard(
                title,
                icon,
                iconTint,
                checked,
                onCheckedChange as (Boolean) -> Unit,
                AppStrings.string(composer, 2131886597),
                null,
                false,
                composer,
                0,
                192
            )
        }
    }
}
