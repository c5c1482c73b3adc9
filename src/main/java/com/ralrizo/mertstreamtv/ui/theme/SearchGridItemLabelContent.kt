/*
 * Composable content with the same gate as the dropdown row classes. If changed and 3 equals 2 and
 * composer.r() returns true, composer.v() runs and nothing else in the body executes.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.jvm.functions.Function2

internal class SearchGridItemLabelContent : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            Color.White.copy(alpha = 0.85f)
            7.sp
            FontWeight.W900
            Modifier.padding(horizontal = 4.dp, vertical = 2.dp)
            throw NullPointerException()
        }
    }
}
