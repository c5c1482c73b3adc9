/*
 * Emits a material3 ButtonKt.a coloured by ButtonDefaults.a(goldColor, Color.Black, ...) with content
 * `ComposableSingletons$ToolsHubScreenKt`.i_2. Its handler is a CallbackStateLambdas that joins
 * onClick and selectedState.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import unnamed.CallbackStateLambdas

class ToolsHubScreen15Slot(
    private val onClick: () -> Unit,
    private val selectedState: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    /**
     * The cast to () -> Unit is unchecked because the handler sits in an untyped var that is read
     * back from composer.f().
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.r()) {
            composer.v()
        } else {
            composer.L(-654166774)
            val onClick = this.onClick
            val clickChanged = composer.K(onClick)
            var onConfirm = composer.f()
            // Only composer.K(onClick) being true or the Composer.Companion.a marker forces a new
            // handler. selectedState never changes for this instance, since it is a constructor
            // val.
            if (clickChanged || onConfirm === Composer.Companion.a) {
                onConfirm = CallbackStateLambdas(onClick, selectedState, 15)
                composer.E(onConfirm)
            }
            composer.D()
            val contentPadding: PaddingValuesImpl = ButtonDefaults.a
            ButtonKt.a(onConfirm as () -> Unit, null, false, null, ButtonDefaults.a(goldColor, Color.Black, composer, 12), null, null, null, null, `ComposableSingletons$ToolsHubScreenKt`.i_2, composer, 805306368, 494)
        }
    }
}
