/*
 * Draws an action row with a lock icon and Color.Yellow, titled from a string resource, whose click
 * runs a StateClickAction over state. The action depends on no changing input such as context, so
 * it is created on the first composition and reused for the life of this item.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function3
import unnamed.StateClickAction

internal class SettingsLockItem(
    private val state: MutableState<Boolean>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val title = AppStrings.string(composer, 2131887102)
            val icon = Icons.Filled.Lock
            val color = Color.Yellow
            composer.startReplaceGroup(-475248886)
            var onClick = composer.rememberedValue()
            // Only an empty slot triggers creation, so a later change to which state object is
            // passed in does not replace the stored action.
            if (onClick === Composer.Empty) {
                onClick = StateClickAction(6, state)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceGroup()
            // No modifier is passed, so this row takes no focus requester and no key filter,
            // unlike the rows tied to a section index.
            SettingsActionItem(title, icon, color, onClick as Function0<Unit>, null, composer, 3456, 16)
        }
    }
}
