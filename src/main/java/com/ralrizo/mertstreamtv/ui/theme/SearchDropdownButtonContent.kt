/*
 * Emits a horizontal row for the search dropdown button: a 14f icon from icon, a 6f spacer, then
 * label as 12-unit text in FontWeight.r. It is a Function2 over a Composer and a change mask, so
 * callers invoke it as composable content. icon and label are fixed at construction and read on
 * every pass. Node setup calls come first and composer.J() comes last, with the icon, spacer and
 * text emitted in between, so any new child must go inside that span.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnitKt
import kotlin.jvm.functions.Function2
import unnamed.UiHelpers

// Icon and label row shown inside the search dropdown button.
internal class SearchDropdownButtonContent(val icon: ImageVector, val label: String) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The low two bits of changed pick the path. For changed = 6, 6 and 3 is 2, so if
        // composer.r() is also true only composer.v() runs. For changed = 7 the result is 3, and
        // the else branch always runs.
        if ((changed and 3) == 2 && composer.r()) {
            composer.v()
        } else {
            val horizontalPadding = 12f
            val base = Modifier
            val paddedModifier = PaddingKt.i(base, horizontalPadding, 0.0f, 2)
            val policy: RowMeasurePolicy = RowKt.a(Arrangement.a, Alignment.Companion.k, composer, 48)
            val compositeKeyHash = composer.F()
            val localMap: PersistentCompositionLocalMap = composer.A()
            val materialized = ComposedModifierKt.d(composer, paddedModifier)
            val constructor = ComposeUiNode.Companion.b
            if (composer.s() == null) {
                ComposablesKt.b()
                throw NullPointerException()
            }
            composer.q()
            if (composer.l()) {
                composer.t(constructor)
            } else {
                composer.B()
            }
            Updater.b(composer, policy, ComposeUiNode.Companion.f)
            Updater.b(composer, localMap, ComposeUiNode.Companion.e)
            val setCompositeKeyHash = ComposeUiNode.Companion.g
            // The hash goes through UiHelpers.setCompositeKeyHash when composer.l() is true, the
            // same flag that chose composer.t(constructor) over composer.B() above, or when
            // composer.f() returns a different value; otherwise this step is skipped.
            if (composer.l() || composer.f() != compositeKeyHash) {
                UiHelpers.setCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            Updater.b(composer, materialized, ComposeUiNode.Companion.d)
            val iconModifier = SizeKt.q(base, 14f)
            IconKt.b(icon, null, iconModifier, 0L, composer, 432, 8)
            SpacerKt.a(composer, SizeKt.u(base, 6f))
            val fontSize = TextUnitKt.b(12)
            val weight = FontWeight.r
            TextKt.b(
                label, null, 0L, fontSize, null, weight, null, 0L, null, null, 0L, 2, false, 1, 0, null, null,
                composer, 199680, 3120, 120790
            )
            composer.J()
        }
    }
}
