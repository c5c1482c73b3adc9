/*
 * Emits a material3 ButtonKt.b with content `ComposableSingletons$ToolsHubScreenKt`.u and, as its
 * handler, an ExtraStateLambdas over pendingState built with 1.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.ButtonKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import unnamed.ExtraStateLambdas

class ToolsHubScreen24Slot(
    private val pendingState: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    /**
     * The unchecked cast turns either the untyped value from composer.f() or the fresh
     * ExtraStateLambdas into () -> Unit before it is passed on.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.r()) {
            composer.v()
        } else {
            composer.L(-653977200)
            var onClick = composer.f()
            if (onClick === Composer.Companion.a) {
                onClick = ExtraStateLambdas(1, pendingState)
                composer.E(onClick)
            }
            composer.D()
            ButtonKt.b(onClick as () -> Unit, null, false, null, null, null, null, `ComposableSingletons$ToolsHubScreenKt`.u, composer, 805306374, 510)
        }
    }
}
