/*
 * Renders the premium toggle row. Unlike the sibling rows, it does not take its tint from
 * getThemeColor but from a constant long value. The rest follows the shared pattern: the title and
 * subtitle come from resources, the checked flag from checkedState, and toggles go to a
 * context-keyed ListenerHolderSettings with the selector 19, which writes back into the state this
 * row reads.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.filled.WorkspacePremiumKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.ImageVector

import com.ralrizo.mertstreamtv.AppStrings

import unnamed.ListenerHolderSettings

internal class SettingsPremiumItem(
    private val context: Context,
    private val checkedState: MutableState<Boolean>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when the item's inputs are unchanged.
        if ((changed and 0x11) == 16 && composer.r()) {
            composer.v()
        } else {
            val title = AppStrings.string(composer, 2131887517)
            val icon: ImageVector = WorkspacePremiumKt.a()
            // The tint is built from a fixed long value on every pass, so this icon keeps the same
            // color whatever getThemeColor would return.
            val iconTint = androidx.compose.ui.graphics.ColorKt.d(4294951175L)
            // Reading the state here ties recomposition to it, so a change made by the listener
            // shows up on the card.
            val checked = checkedState.value
            composer.L(-478313158)
            // The toggle handler is rebuilt when the context changes.
            val contextChanged = composer.k(context)
            var onCheckedChange: Any? = composer.f()
            if (contextChanged || onCheckedChange === Composer.Companion.a) {
                // The selector 19 is the only argument that differs from the listeners built by
                // the other toggle rows.
                onCheckedChange = toggleHandler(ListenerHolderSettings(context, checkedState, 19))
                composer.E(onCheckedChange)
            }
            composer.D()
            SettingsToggleCard(
                title,
                icon,
                iconTint,
                checked,
                onCheckedChange as (Boolean) -> Unit,
                AppStrings.string(composer, 2131887518),
                null,
                false,
                composer,
                384,
                192
            )
        }
    }
}
