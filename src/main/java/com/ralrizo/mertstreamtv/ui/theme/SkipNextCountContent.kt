/*
 * Column-scoped composable content that shows a padded row: two stacked text lines, a spacer, and
 * a skip-next icon. The second line is a string resource formatted with count. The row and its
 * inner column are emitted as layout nodes by hand, with measure policy, composition locals, key
 * hash and modifier set on each before its children are added.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnitKt
import androidx.compose.ui.unit.dp
import com.ralrizo.mertstreamtv.AppStrings
import kotlin.jvm.functions.Function3
import unnamed.UiHelpers

internal class SkipNextCountContent(val count: Int) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        // The mask 0b10001 keeps bits 0 and 4. With changed = 16 the test passes and composer.r()
        // decides whether only composer.v() runs; with changed = 17 or 0 the content is always
        // built.
        if ((changed and 0b10001) == 16 && composer.r()) {
            composer.v()
        } else {
            val m = Modifier
            // This 16.dp padding is the only inset. The inner column gets the bare Modifier, so
            // the texts and the icon sit inside this same padding.
            val rowModifier = m.padding(16.dp)
            // Satır: metin sütunu, boşluk ve "sonraki" simgesi
            val rowPolicy = RowKt.a(Arrangement.a, Alignment.Companion.k, composer, 48)
            val rowHash = composer.F()
            val rowLocals = composer.A()
            val materializedRowModifier = ComposedModifierKt.d(composer, rowModifier)
            val constructor = ComposeUiNode.Constructor
            if (composer.s() == null) {
                ComposablesKt.b()
            }
            composer.q()
            if (composer.l()) {
                composer.t(constructor)
            } else {
                composer.B()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater.b(composer, rowPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater.b(composer, rowLocals, setLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The hash is written only when composer.l() is true or the value from composer.f()
            // differs from rowHash, so an unchanged hash is not written again.
            if (composer.l() || composer.f() != rowHash) {
                UiHelpers.applyCompositeKeyHash(rowHash, composer, rowHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.SetModifier
            Updater.b(composer, materializedRowModifier, setModifier)
            // The column repeats the row's node setup with its own policy, locals and hash, and
            // reuses the constructor and setter objects fetched for the row.
            val columnPolicy = ColumnKt.a(Arrangement.c, Alignment.Companion.m, composer, 0)
            val columnHash = composer.F()
            val columnLocals = composer.A()
            val columnModifier = ComposedModifierKt.d(composer, m)
            if (composer.s() == null) {
                ComposablesKt.b()
            }
            composer.q()
            if (composer.l()) {
                composer.t(constructor)
            } else {
                composer.B()
            }
            Updater.b(composer, columnPolicy, setMeasurePolicy)
            Updater.b(composer, columnLocals, setLocals)
            if (composer.l() || composer.f() != columnHash) {
                UiHelpers.applyCompositeKeyHash(columnHash, composer, columnHash, setKeyHash)
            }
            Updater.b(composer, columnModifier, setModifier)
            // The first line is a plain resource string with no arguments, sized 10.
            val text = AppStrings.composeString(composer, 2131887043)
            val white = Color.Black
            TextKt.b(text, null, white, TextUnitKt.b(10), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131058)
            // count is boxed into a one-element argument array, so with count = 5 the resource's
            // single placeholder receives 5. This line is drawn at size 13 with a heavier weight.
            val str = AppStrings.composeStringWithArgs(2131887580, arrayOf<Any>(count), composer)
            val weight = FontWeight.ExtraBold
            TextKt.b(str, null, white, TextUnitKt.b(13), null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200064, 0, 131026)
            // This first composer.J() comes after both texts and pairs with the column setup. The
            // spacer and icon are therefore added after the column, beside it in the row, and the
            // final composer.J() pairs with the row.
            composer.J()
            SpacerKt.a(composer, SizeKt.u(m, 8.dp))
            // The icon uses the same color value as both texts and a fixed 24.dp size.
            IconKt.b(Icons.Filled.SkipNext, null, SizeKt.q(m, 24.dp), white, composer, 3504, 0)
            composer.J()
        }
    }
}
