/*
 * Emits a material3 ButtonKt.b with content `ComposableSingletons$ToolsHubScreenKt`.q and, as its
 * handler, an ExtraStateLambdas over pendingState built with 0.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.ButtonKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import unnamed.ExtraStateLambdas

class ToolsHubScreen22Slot(
    private val pendingState: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.r()) {
            composer.v()
        } else {
            composer.L(-654030990)
            var onClick = composer.f()
            // The handler is created only when composer.f() gives Composer.Companion.a, and it is
            // then stored with composer.E. No other input forces a rebuild.
            if (onClick === Composer.Companion.a) {
                onClick = ExtraStateLambdas(0, pendingState)
                composer.E(onClick)
            }
            composer.D()
            ButtonKt.b(onClick as () -> Unit, null, false, null, null, null, null, `ComposableSingletons$ToolsHubScreenKt`.q, composer, 805306374, 510)
        }
    }
}
