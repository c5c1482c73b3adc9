/*
 * Emits a text action button whose label is a localized string upper-cased with Locale.ROOT, and
 * whose click runs a StateActionLambda over the Boolean state.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.AppStrings
import java.util.Locale
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import unnamed.ComposerOutlines
import unnamed.StateActionLambda

internal class SettingsScreenLambda78(private val state: MutableState<Boolean>) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        if ((flags and 3) == 2 && composer.r()) {
            composer.v()
        } else {
            // The label is upper-cased with Locale.ROOT rather than the device locale before it
            // reaches the button.
            val s = ComposerOutlines.upperCaseInGroup(AppStrings.localizedString(composer, 2131886267), Locale.ROOT, "toUpperCase(...)", composer, 2087259634)
            var remembered: Any? = composer.f()
            // No input is compared here, so StateActionLambda(13, state) is made once and kept,
            // even if a different state object arrives later.
            if (remembered == Composer.Empty) {
                remembered = StateActionLambda(13, state)
                composer.E(remembered)
            }
            val function = remembered as Function0<Unit>
            composer.D()
            PlayerComponentsKt.textActionButton(s, function, null, 0L, composer, 48, 12)
        }
    }
}
