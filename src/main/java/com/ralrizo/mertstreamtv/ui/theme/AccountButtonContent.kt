/*
 * Composable content lambda that draws a gold-coloured button on the account management screen.
 * Its click handler is a ConditionalResetAction built from onClick and stateHolder. That action is
 * stored in the composer and reused across passes until a new one is built.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import unnamed.ConditionalResetAction

/**
 * AccountManagementScreen → onClick'e bağlı hatırlanan işlemle renkli buton.
 */
class AccountButtonContent(
    private val onClick: () -> Unit,
    private val stateHolder: MutableState<Any?>
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, key1: Int) {
        if ((key1 and 3) == 2 && composer.r()) {
            composer.v()
        } else {
            composer.L(-791470835)
            val changed = composer.K(onClick)
            var action = composer.f()
            // A new action is built only when changed is true or the value read from the composer
            // equals Composer.Companion.a. Otherwise the stored instance goes to the button
            // unchanged.
            if (changed || action === Composer.Companion.a) {
                action = ConditionalResetAction(onClick, stateHolder, 0)
                composer.E(action)
            }
            composer.D()
            ButtonKt.a(
                action as () -> Unit,
                null,
                false,
                null,
                ButtonDefaults.a(goldColor, Color.Black, composer, 12),
                null,
                null,
                null,
                null,
                `ComposableSingletons$AccountManagementScreenKt`.accountManagementLambda1,
                composer,
                805306368,
                494
            )
        }
    }
}
