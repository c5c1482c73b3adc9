/*
 * Emits one material3 ButtonKt.b. Its click handler is a StateLambdas built around pendingState,
 * and its content is `ComposableSingletons$ToolsHubScreenKt`.b.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.ButtonKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import unnamed.StateLambdas

class ToolsHubScreen10Slot(
    private val pendingState: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.r()) {
            composer.v()
        } else {
            composer.L(-654236812)
            var onClick = composer.f()
            // The handler is constructed only when composer.f() yields the Composer.Companion.a
            // marker; any other value read back is passed on as it is.
            if (onClick === Composer.Companion.a) {
                onClick = StateLambdas(26, pendingState)
                composer.E(onClick)
            }
            composer.D()
            ButtonKt.b(onClick as () -> Unit, null, false, null, null, null, null, `ComposableSingletons$ToolsHubScreenKt`.b, composer, 805306374, 510)
        }
    }
}
