/*
 * Renders a ButtonKt.b button with ComposableSingletons$ToolsHubScreenKt.x as its content, whose
 * click runs a ToolsHubActionLambda holding dialogState.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.ButtonKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

import unnamed.ToolsHubActionLambda

internal class ToolsHubScreen28(
    private val dialogState: MutableState<Boolean>
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.r()) {
            composer.v()
        } else {
            composer.L(-653935083)
            var function = composer.f()
            // There is no change check, so the action is built once, when composer.f() returns
            // Composer.Companion.a, and reused after that; a different dialogState supplied later
            // is not picked up.
            if (function === Composer.Companion.a) {
                function = ToolsHubActionLambda(2, dialogState)
                composer.E(function)
            }
            composer.D()
            ButtonKt.b(
                function as () -> Unit,
                null,
                false,
                null,
                null,
                null,
                null,
                `ComposableSingletons$ToolsHubScreenKt`.x,
                composer,
                805306374,
                510
            )
        }
    }
}
