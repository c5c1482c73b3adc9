/*
 * Composable content over a Composer and a change mask. When changed and 3 equals 2 and
 * composer.r() is true, only composer.v() runs.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2

internal class SearchGridItemContent : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            throw NullPointerException()
        }
    }
}
