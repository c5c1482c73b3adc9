/*
 * Renders a ButtonKt.a button coloured from ButtonDefaults.a with ColorKt.getGoldColor() and
 * Color.Black, showing ComposableSingletons$ToolsHubScreenKt.a. Its click runs a cached
 * ConditionalResetAction built from onClick and dialogState.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

import unnamed.ConditionalResetAction

internal class ToolsHubScreen9(
    private val onClick: () -> Unit,
    private val dialogState: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.r()) {
            composer.v()
        } else {
            composer.L(-654247604)
            val clickChanged = composer.K(onClick)
            var function = composer.f()
            // A new action is built only when composer.K reports onClick as changed or
            // composer.f() returns Composer.Companion.a. dialogState is not checked, so each
            // action keeps the state object it was built with.
            if (clickChanged || function === Composer.Companion.a) {
                function = ConditionalResetAction(onClick, dialogState, 17)
                composer.E(function)
            }
            composer.D()
            ButtonKt.a(
                function as () -> Unit,
                null,
                false,
                null,
                ButtonDefaults.a(ColorKt.getGoldColor(), Color.Black, composer, 12),
                null,
                null,
                null,
                null,
                `ComposableSingletons$ToolsHubScreenKt`.a,
                composer,
                805306368,
                494
            )
        }
    }
}
