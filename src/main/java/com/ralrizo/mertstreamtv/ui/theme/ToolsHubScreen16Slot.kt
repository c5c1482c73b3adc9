/*
 * Emits a material3 ButtonKt.b showing `ComposableSingletons$ToolsHubScreenKt`.j, with a
 * StateLambdas over pendingState as the click handler.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.ButtonKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import unnamed.StateLambdas

class ToolsHubScreen16Slot(
    private val pendingState: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.r()) {
            composer.v()
        } else {
            composer.L(-654156046)
            var onClick = composer.f()
            // pendingState is a constructor val, so this check needs no input besides the
            // Composer.Companion.a marker. The first handler is stored with composer.E; otherwise
            // the value from composer.f() is used.
            if (onClick === Composer.Companion.a) {
                onClick = StateLambdas(28, pendingState)
                composer.E(onClick)
            }
            composer.D()
            ButtonKt.b(onClick as () -> Unit, null, false, null, null, null, null, `ComposableSingletons$ToolsHubScreenKt`.j, composer, 805306374, 510)
        }
    }
}
