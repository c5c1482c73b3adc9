/*
 * Lays out one dropdown option as a full-width horizontal row: the label, followed by a check icon
 * only when option.isSelected is true. Two inputs drive the styling. focusState is the same state
 * the popup uses to pick this option's container colour and border, so the text and the frame
 * change together. option.isSelected sets both the font weight and whether the icon appears. Node
 * setup calls come before the children and composer.J() comes after them.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.icons.filled.CheckKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnitKt
import kotlin.jvm.functions.Function2
import unnamed.UiHelpers

// Row content for one dropdown option: label plus a check mark when selected.
internal class SearchDropdownOptionContent(val option: SearchDropdownOption, val focusState: MutableState<Boolean>) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // This is the same gate as the button row: when changed and 3 equals 2 and composer.r() is
        // true, only composer.v() runs and none of the label or icon code below executes.
        if ((changed and 3) == 2 && composer.r()) {
            composer.v()
        } else {
            val base = Modifier
            val modifier = PaddingKt.h(SizeKt.g(base, 1.0f), 12f, 10f)
            val policy: RowMeasurePolicy = RowKt.a(Arrangement.a, Alignment.Companion.k, composer, 48)
            val compositeKeyHash = composer.F()
            val localMap: PersistentCompositionLocalMap = composer.A()
            val materialized = ComposedModifierKt.d(composer, modifier)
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
            if (composer.l() || composer.f() != compositeKeyHash) {
                UiHelpers.setCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            Updater.b(composer, materialized, ComposeUiNode.Companion.d)
            val label = option.label
            val selected = option.isSelected
            // Focused options draw the label in Color.f and unfocused ones use Color.c(0.85f,
            // Color.f). The choice is read from focusState.value on every pass through the else
            // branch.
            val textColor = if (focusState.value) Color.f else Color.c(0.85f, Color.f)
            val fontSize = TextUnitKt.b(13)
            // selected chooses FontWeight.r over FontWeight.o, and the same flag gates the check
            // icon below.
            val weight = if (selected) FontWeight.r else FontWeight.o
            TextKt.b(
                label, RowScopeInstance.a(base, 1.0f, true), textColor, fontSize, null, weight, null, 0L, null, null,
                0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131024
            )
            // The check icon is emitted only inside this composer.L(119017826) and composer.D()
            // pair. Keep both calls outside the if so that they run whether or not
            // option.isSelected is true.
            composer.L(119017826)
            if (selected) {
                val check: ImageVector = CheckKt.a()
                val tint = accentColor()
                IconKt.b(check, null, SizeKt.q(base, 15f), tint, composer, 432, 0)
            }
            composer.D()
            composer.J()
        }
    }
}
