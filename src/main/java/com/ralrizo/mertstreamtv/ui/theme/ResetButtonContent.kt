/*
 * Composable content lambda that draws a second button on the account management screen. Its click
 * handler is a ResetStateAction over stateHolder, created once and stored in the composer.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.ButtonKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import unnamed.ResetStateAction

/**
 * AccountManagementScreen → state'e bağlı hatırlanan işlemle buton.
 */
class ResetButtonContent(
    private val stateHolder: MutableState<Any?>
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, key1: Int) {
        if ((key1 and 3) == 2 && composer.r()) {
            composer.v()
        } else {
            composer.L(-791460203)
            var action = composer.f()
            // No input is compared here, so the action built on the first pass, with its fixed
            // argument 8 and that pass's stateHolder, is reused on every later pass.
            if (action === Composer.Companion.a) {
                action = ResetStateAction(8, stateHolder)
                composer.E(action)
            }
            composer.D()
            ButtonKt.b(
                action as () -> Unit,
                null,
                false,
                null,
                null,
                null,
                null,
                `ComposableSingletons$AccountManagementScreenKt`.accountManagementLambda2,
                composer,
                805306374,
                510
            )
        }
    }
}
