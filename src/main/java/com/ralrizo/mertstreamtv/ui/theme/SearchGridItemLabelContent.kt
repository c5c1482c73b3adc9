/*
 * Composable content with the same gate as the dropdown row classes. If changed and 3 equals 2 and
 * composer.r() returns true, composer.v() runs and nothing else in the body executes.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnitKt
import kotlin.jvm.functions.Function2

internal class SearchGridItemLabelContent : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.r()) {
            composer.v()
        } else {
            Color.c(0.85f, Color.f)
            TextUnitKt.b(7)
            FontWeight.k
            PaddingKt.h(Modifier, 4f, 2f)
            throw NullPointerException()
        }
    }
}
