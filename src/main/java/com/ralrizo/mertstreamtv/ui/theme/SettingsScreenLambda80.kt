/*
 * Emits a button coloured with actionButtonColor, with its body from actionButtonContent; its
 * click handler is a StateCounterLambda over the Boolean state and the MutableIntState counter.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import unnamed.StateCounterLambda

internal class SettingsScreenLambda80(private val counter: MutableIntState, private val state: MutableState<Boolean>) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // This is the same early exit as the other settings lambdas: only composer.v() runs when
        // flags and 3 equals 2 and composer.r() is true.
        if ((flags and 3) == 2 && composer.r()) {
            composer.v()
        } else {
            composer.L(2087285904)
            val counterRef = counter
            val changed = composer.K(counterRef)
            var remembered: Any? = composer.f()
            // Only the counter reference is checked, so if a different state object arrives while
            // the counter is unchanged, the stored handler keeps using the old state.
            if (changed || remembered == Composer.Empty) {
                remembered = StateCounterLambda(state, counterRef, 4)
                composer.E(remembered)
            }
            val function = remembered as Function0<Unit>
            composer.D()
            ButtonKt.a(function, null, false, null, ButtonDefaults.a(ColorKt.actionButtonColor, Color.Black, composer, 12), null, null, null, null, `ComposableSingletons$SettingsScreenKt`.actionButtonContent, composer, 805306368, 494)
        }
    }
}
