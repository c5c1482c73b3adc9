/*
 * Emits a Compose button whose click handler wraps the captured context, onClick callback and
 * Boolean state in a ContextCallbackLambda, with its body taken from primaryButtonContent.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import unnamed.ContextCallbackLambda

internal class SettingsScreenLambda77(private val context: Context, private val onClick: Function0<Unit>, private val state: MutableState<Boolean>) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // When the low two bits of flags equal 2 and composer.r() returns true, only composer.v()
        // runs and no button is built.
        if ((flags and 3) == 2 && composer.r()) {
            composer.v()
        } else {
            composer.L(2087244887)
            val ctx = context
            val contextChanged = composer.k(ctx)
            val callback = onClick
            val changed = contextChanged or composer.K(callback)
            var remembered: Any? = composer.f()
            // The handler is rebuilt when either check on ctx or on callback is true, or when
            // nothing is stored yet; state is never checked, so a new state object alone keeps the
            // older handler.
            if (changed || remembered == Composer.Empty) {
                remembered = ContextCallbackLambda(ctx, callback, state, 0)
                composer.E(remembered)
            }
            val function = remembered as Function0<Unit>
            composer.D()
            ButtonKt.a(function, null, false, null, ButtonDefaults.a(Color.Red, 0L, composer, 14), null, null, null, null, `ComposableSingletons$SettingsScreenKt`.primaryButtonContent, composer, 805306368, 494)
        }
    }
}
