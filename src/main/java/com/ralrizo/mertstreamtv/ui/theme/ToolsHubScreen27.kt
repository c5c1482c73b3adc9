/*
 * Renders a ButtonKt.a button whose colours come from ButtonDefaults.a with ColorKt.getGoldColor()
 * and Color.Black, and whose content is ComposableSingletons$ToolsHubScreenKt.w. Its click object is a
 * cached ResetSelectionAction that holds onClick and both dialog states.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

import unnamed.ResetSelectionAction

internal class ToolsHubScreen27(
    private val onClick: () -> Unit,
    private val firstDialogState: MutableState<Boolean>,
    private val secondDialogState: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.r()) {
            composer.v()
        } else {
            composer.L(-653946930)
            val clickChanged = composer.K(onClick)
            var function = composer.f()
            // The action is rebuilt only when composer.K flags onClick or composer.f() returns
            // Composer.Companion.a. The dialog states are not checked, so the cached action keeps
            // the state objects it was built with.
            if (clickChanged || function === Composer.Companion.a) {
                function = ResetSelectionAction(onClick, firstDialogState, secondDialogState, 7)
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
                `ComposableSingletons$ToolsHubScreenKt`.w,
                composer,
                805306368,
                494
            )
        }
    }
}
