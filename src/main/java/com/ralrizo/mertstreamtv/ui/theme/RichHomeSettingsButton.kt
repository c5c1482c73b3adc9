/*
 * Draws a button whose click is a ProfileScreenCallback built with 14 and visibleState, and whose
 * content is richHomeContent14Impl from ComposableSingletons$RichHomeScreenKt.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.ButtonKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import unnamed.ProfileScreenCallback

internal class RichHomeSettingsButton(
    val visibleState: MutableState<Boolean>,
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int): Unit {
        // (changed and 3) == 2 with composer.r() true takes the v() branch and draws nothing here.
        if ((changed and 3) == 2 && composer.r()) {
            composer.v()
        } else {
            composer.L(1669605425)
            var rememberedClick = composer.f()
            // No input is checked, and the callback is created only when the slot holds
            // Composer.Companion.a. It therefore keeps the visibleState it was first built with.
            if (rememberedClick === Composer.Companion.a) {
                rememberedClick = ProfileScreenCallback(14, visibleState)
                composer.E(rememberedClick)
            }
            val onClick = rememberedClick as () -> Unit
            composer.D()
            ButtonKt.b(
                onClick,
                null,
                false,
                null,
                null,
                null,
                null,
                `ComposableSingletons$RichHomeScreenKt`.richHomeContent14Impl,
                composer,
                805306374,
                510
            )
        }
        return Unit
    }
}
