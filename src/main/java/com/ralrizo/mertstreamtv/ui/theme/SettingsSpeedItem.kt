/*
 * Renders one settings row as a lazy-list item. It shows a SettingsActionCard with a
 * string-resource title, the speed icon and a fixed tint. The card's click handler is a
 * ToolsHubStateAction built around the visibleState this item was constructed with, so pressing
 * the row acts on that shared boolean state.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.filled.SpeedKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

import com.ralrizo.mertstreamtv.AppStrings

import unnamed.ToolsHubStateAction

internal class SettingsSpeedItem(
    private val visibleState: MutableState<Boolean>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when the item's inputs are unchanged.
        if ((changed and 0x11) == 16 && composer.r()) {
            composer.v()
        } else {
            val title = AppStrings.string(composer, 2131887541)
            val icon: ImageVector = SpeedKt.a()
            val iconTint = Color.Cyan
            composer.L(-477016759)
            // This handler has no key, unlike the context-keyed rows. A new ToolsHubStateAction is
            // made only while the slot still holds Composer.Companion.a, and after that the same
            // instance is reused.
            var onClick: Any? = composer.f()
            if (onClick === Composer.Companion.a) {
                onClick = ToolsHubStateAction(4, visibleState)
                composer.E(onClick)
            }
            composer.D()
            SettingsActionCard(title, icon, iconTint, onClick as () -> Unit, null, composer, 3456, 16)
        }
    }
}
