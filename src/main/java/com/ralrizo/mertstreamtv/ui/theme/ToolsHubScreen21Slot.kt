/*
 * Emits a material3 ButtonKt.a coloured by ButtonDefaults.a(goldColor, Color.Black, ...) with content
 * `ComposableSingletons$ToolsHubScreenKt`.p. Its handler is a CallbackPairStateLambdas built from
 * onClick, selectedState and visibleState.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import unnamed.CallbackPairStateLambdas

/**
 * selectedState and visibleState are fixed per instance and are captured together by one handler.
 */
class ToolsHubScreen21Slot(
    private val onClick: () -> Unit,
    private val selectedState: MutableState<Boolean>,
    private val visibleState: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.r()) {
            composer.v()
        } else {
            composer.L(-654042865)
            val onClick = this.onClick
            val clickChanged = composer.K(onClick)
            var onConfirm = composer.f()
            // Only composer.K(onClick) or the Composer.Companion.a marker from composer.f() causes
            // a rebuild. A change inside either state leaves the stored handler in place, since
            // the handler holds the state objects rather than their values.
            if (clickChanged || onConfirm === Composer.Companion.a) {
                onConfirm = CallbackPairStateLambdas(onClick, selectedState, visibleState, 6)
                composer.E(onConfirm)
            }
            composer.D()
            val contentPadding: PaddingValuesImpl = ButtonDefaults.a
            ButtonKt.a(onConfirm as () -> Unit, null, false, null, ButtonDefaults.a(goldColor, Color.Black, composer, 12), null, null, null, null, `ComposableSingletons$ToolsHubScreenKt`.p, composer, 805306368, 494)
        }
    }
}
