/*
 * Emits a text action button showing a localized string upper-cased with Locale.ROOT; clicking
 * runs StateActionLambda(14, state), which is created once and reused on every later pass.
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

internal class SettingsScreenLambda81(private val state: MutableState<Boolean>) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        if ((flags and 3) == 2 && composer.r()) {
            composer.v()
        } else {
            val s = ComposerOutlines.upperCaseInGroup(AppStrings.localizedString(composer, 2131886267), Locale.ROOT, "toUpperCase(...)", composer, 2087300312)
            var remembered: Any? = composer.f()
            // Nothing is compared against the current state, so a new state object after the first
            // pass is ignored by the kept handler.
            if (remembered == Composer.Empty) {
                remembered = StateActionLambda(14, state)
                composer.E(remembered)
            }
            val function = remembered as Function0<Unit>
            composer.D()
            PlayerComponentsKt.textActionButton(s, function, null, 0L, composer, 48, 12)
        }
    }
}
