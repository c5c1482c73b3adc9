/*
 * A box-scoped content lambda that reaches composer.v() only when changed masked with 0x11 equals
 * 16 and composer.r() is true; changed = 16 qualifies, while 17 or 0 take the SizeKt.f branch.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class QuickSideMenuItemContent : (BoxScope, Composer, Int) -> Unit {
    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
        if ((changed and 0x11) != 16 || !composer.r()) {
            SizeKt.f(Modifier.Companion.j)
            throw NullPointerException()
        }
        composer.v()
    }
}
