/*
 * Returns the given modifier extended through KeyInputModifierKt.b with a TvFieldNavKeyHandler
 * bound to the FocusManager read from CompositionLocalsKt.g. The handler is rebuilt and passed to
 * composer.E only when composer.changed(focusManager) is true or composer.rememberedValue() gives the
 * Composer.Companion.a marker; otherwise the same callback object is reused across passes.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalFocusManager

internal class TvFieldNavModifier : (Modifier, Composer, Int) -> Modifier {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier {
        composer.startReplaceGroup(-1565998662)
        val focusManager = composer.consume(LocalFocusManager)
        composer.startReplaceGroup(-864110610)
        val invalid = composer.changed(focusManager)
        var cached = composer.rememberedValue()
        if (invalid || cached === Composer.Empty) {
            cached = TvFieldNavKeyHandler(focusManager)
            composer.updateRememberedValue(cached)
        }
        val onKeyEvent = cached as (KeyEvent) -> Boolean
        composer.endReplaceGroup()
        val result = modifier.onPreviewKeyEvent(onKeyEvent)
        composer.endReplaceGroup()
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
