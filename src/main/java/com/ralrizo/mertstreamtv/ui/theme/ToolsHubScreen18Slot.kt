/*
 * Emits a material3 ButtonKt.b with content `ComposableSingletons$ToolsHubScreenKt`.n and a
 * StateLambdas over pendingState as its handler.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.ButtonKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import unnamed.StateLambdas

class ToolsHubScreen18Slot(
    private val pendingState: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    /**
     * invoke matches Function2<Composer, Int, Unit>, so it can be passed wherever a
     * Composer-plus-flags content lambda is expected. Here changed is read only through its low
     * two bits.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.r()) {
            composer.v()
        } else {
            composer.L(-654072812)
            var onClick = composer.f()
            if (onClick === Composer.Companion.a) {
                onClick = StateLambdas(29, pendingState)
                composer.E(onClick)
            }
            composer.D()
            ButtonKt.b(onClick as () -> Unit, null, false, null, null, null, null, `ComposableSingletons$ToolsHubScreenKt`.n, composer, 805306374, 510)
        }
    }
}
