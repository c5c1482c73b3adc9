/*
 * Emits a text action button with a localized label that calls onClick directly; no handler is
 * remembered, because the captured callback is passed straight through on every pass.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composer
import com.ralrizo.mertstreamtv.AppStrings
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

internal class SettingsScreenLambda82(private val onClick: Function0<Unit>) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        if ((flags and 3) == 2 && composer.r()) {
            composer.v()
        } else {
            PlayerComponentsKt.textActionButton(AppStrings.localizedString(composer, 2131886373), onClick, null, 0L, composer, 48, 12)
        }
    }
}
