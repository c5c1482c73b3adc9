/*
 * Emits a material3 ButtonKt.a coloured through ButtonDefaults.a(goldColor, Color.Black, ...), with
 * `ComposableSingletons$ToolsHubScreenKt`.e as content. Its handler is a CallbackStateLambdas that
 * combines the caller's onClick with selectedState.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import unnamed.CallbackStateLambdas

class ToolsHubScreen12Slot(
    private val onClick: () -> Unit,
    private val selectedState: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.r()) {
            composer.v()
        } else {
            composer.L(-654207225)
            val onClick = this.onClick
            val clickChanged = composer.K(onClick)
            var onConfirm = composer.f()
            // The handler is rebuilt when composer.K(onClick) is true or composer.f() yields
            // Composer.Companion.a, so a new onClick gets captured. selectedState is left out of
            // this check because it is a constructor val, and the same state object is captured
            // every time.
            if (clickChanged || onConfirm === Composer.Companion.a) {
                onConfirm = CallbackStateLambdas(onClick, selectedState, 14)
                composer.E(onConfirm)
            }
            composer.D()
            val contentPadding: PaddingValuesImpl = ButtonDefaults.a
            ButtonKt.a(onConfirm as () -> Unit, null, false, null, ButtonDefaults.a(goldColor, Color.Black, composer, 12), null, null, null, null, `ComposableSingletons$ToolsHubScreenKt`.e, composer, 805306368, 494)
        }
    }
}
