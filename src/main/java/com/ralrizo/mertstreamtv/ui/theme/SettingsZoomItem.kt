/*
 * Renders a settings choice row that shows the current percentage from percentState. Its click
 * handler is a DrawerWidthCycler built from the fixed zoomValues list, the context and that same
 * percentState. Anything the cycler writes to the state is read back here on the next pass and
 * shown as the row's value.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.filled.ViewColumnKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.graphics.vector.ImageVector

import com.ralrizo.mertstreamtv.AppStrings

import unnamed.DrawerWidthCycler

internal class SettingsZoomItem(
    private val context: Context,
    private val percentState: MutableIntState
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when the item's inputs are unchanged.
        if ((changed and 0x11) == 16 && composer.r()) {
            composer.v()
        } else {
            // The fixed choices rise from 50 to 200. A handler keeps the list from the pass on
            // which it was built, because later passes make a new list but reuse the stored
            // handler.
            val zoomValues = listOf(50, 70, 80, 90, 100, 110, 130, 150, 170, 200)
            val title = AppStrings.string(composer, 2131886834)
            val icon: ImageVector = ViewColumnKt.a()
            val iconTint = getThemeColor()
            // The percent sign goes before the number, so a state of 110 is shown as "%110".
            val value = "%" + percentState.intValue
            composer.L(-478485722)
            // The click handler is rebuilt when the context changes.
            val contextChanged = composer.k(context)
            var onClick: Any? = composer.f()
            if (contextChanged || onClick === Composer.Companion.a) {
                // The trailing 0 and the list are passed through as given, and the cycler shares
                // percentState with the displayed value.
                onClick = DrawerWidthCycler(zoomValues, context, percentState, 0)
                composer.E(onClick)
            }
            composer.D()
            SettingsChoiceCard(title, icon, iconTint, value, onClick as () -> Unit, null, false, composer, 0, 96)
        }
    }
}
