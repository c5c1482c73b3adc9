/*
 * Returns the given modifier extended through KeyInputModifierKt.b with a TvFieldNavKeyHandler
 * bound to the FocusManager read from CompositionLocalsKt.g. The handler is rebuilt and passed to
 * composer.E only when composer.k(focusManager) is true or composer.f() gives the
 * Composer.Companion.a marker; otherwise the same callback object is reused across passes.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyInputModifierKt
import androidx.compose.ui.platform.CompositionLocalsKt

internal class TvFieldNavModifier : (Modifier, Composer, Int) -> Modifier {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier {
        composer.L(-1565998662)
        val focusManager = composer.w(CompositionLocalsKt.g) as FocusManager
        composer.L(-864110610)
        val invalid = composer.k(focusManager)
        var cached = composer.f()
        if (invalid || cached === Composer.Companion.a) {
            cached = TvFieldNavKeyHandler(focusManager)
            composer.E(cached)
        }
        val onKeyEvent = cached as (KeyEvent) -> Boolean
        composer.D()
        val result = KeyInputModifierKt.b(modifier, onKeyEvent)
        composer.D()
        return result
    }

    /**
     * INSTANCE can be shared by every caller because the class has no fields and all per-call
     * state lives in the composer.
     */
    companion object {
        @JvmField
        val INSTANCE = TvFieldNavModifier()
    }
}
