/*
 * Emits a material3 ButtonKt.b with `ComposableSingletons$ToolsHubScreenKt`.f as content and a
 * StateLambdas over pendingState as its handler.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.ButtonKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import unnamed.StateLambdas

class ToolsHubScreen13Slot(
    private val pendingState: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2 and composer.r() is true, composer.v() runs
        // instead of the button. For changed = 2 the bit test holds, and for changed = 1 it does
        // not.
        if ((changed and 3) == 2 && composer.r()) {
            composer.v()
        } else {
            composer.L(-654196593)
            var onClick = composer.f()
            if (onClick === Composer.Companion.a) {
                onClick = StateLambdas(27, pendingState)
                composer.E(onClick)
            }
            composer.D()
            ButtonKt.b(onClick as () -> Unit, null, false, null, null, null, null, `ComposableSingletons$ToolsHubScreenKt`.f, composer, 805306374, 510)
        }
    }
}
