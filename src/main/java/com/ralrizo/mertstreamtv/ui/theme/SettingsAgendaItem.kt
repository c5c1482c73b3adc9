/*
 * Renders the agenda toggle row. It has the same layout as the other toggle rows: a title and
 * subtitle from two string resources, the agenda icon, the theme tint, and a checked flag taken
 * from checkedState. Changes are handed to a ListenerHolderSettings that holds this context and
 * state together with the selector 17.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.filled.ViewAgendaKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.ImageVector

import com.ralrizo.mertstreamtv.AppStrings

import unnamed.ListenerHolderSettings

internal class SettingsAgendaItem(
    private val context: Context,
    private val checkedState: MutableState<Boolean>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when the item's inputs are unchanged.
        if ((changed and 0x11) == 16 && composer.r()) {
            composer.v()
        } else {
            val title = AppStrings.string(composer, 2131886788)
            val icon: ImageVector = ViewAgendaKt.a()
            val iconTint = getThemeColor()
            // The flag is read fresh on every pass, so the card always reflects the latest value
            // written into checkedState.
            val checked = checkedState.value
            composer.L(-478401326)
            // The toggle handler is rebuilt when the context changes.
            val contextChanged = composer.k(context)
            var onCheckedChange: Any? = composer.f()
            if (contextChanged || onCheckedChange === Composer.Companion.a) {
                // If a new context arrives, a fresh listener is made so it never holds a stale
                // context. Otherwise the stored one is reused.
                onCheckedChange = toggleHandler(ListenerHolderSettings(context, checkedState, 17))
                composer.E(onCheckedChange)
            }
            composer.D()
            SettingsToggleCard(
                title,
                icon,
                iconTint,
                checked,
                onCheckedChange as (Boolean) -> Unit,
                AppStrings.string(composer, 2131886789),
                null,
                false,
                composer,
                0,
                192
            )
        }
    }
}
