/*
 * Draws a view-mode chooser: a Column with a label text over a Row of three MultiScreenOptionCard
 * entries for split, grid and picture-in-picture. Each card gets the same
 * rowScopeInstance.a(companion, 1.0f, true) modifier. Each card's click object is stored in the
 * composer slot and rebuilt when its checks fire. All three receive onViewModeChange and
 * selectedState, and the grid and pip objects also get their Boolean flag and gridState.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.icons.filled.GridViewKt
import androidx.compose.material.icons.filled.PictureInPictureKt
import androidx.compose.material.icons.filled.VerticalSplitKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.TextUnitKt
import com.ralrizo.mertstreamtv.AppStrings
import unnamed.DeferredAction
import unnamed.MenuActionLambda
import unnamed.UiHelpers

internal class RichHomeViewModeSection(
    val onViewModeChange: Function1<Int, Unit>,
    val splitViewState: MutableState<Boolean>,
    val selectedState: MutableState<Boolean>,
    val gridState: MutableState<Boolean>,
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int): Unit {
        // As in the other content lambdas, only low bits equal to 2 plus composer.r() true take
        // the v() branch.
        if ((changed and 3) == 2 && composer.r()) {
            composer.v()
        } else {
            // 16f is the spacing for both the column's and the row's Arrangement.i.
            val spacing = 16f
            // Column node setup first calls q. It then calls t(constructor) when composer.l() is
            // true, or B() otherwise. Policy, locals, key hash and modifier follow in that order,
            // the key hash only when l() is true or f differs. The row below repeats this sequence
            // nested inside the column.
            val columnPolicy = ColumnKt.a(Arrangement.i(spacing), Alignment.Companion.m, composer, 6)
            val columnKeyHash = composer.F()
            val columnLocals = composer.A()
            val companion = Modifier.Companion.j
            val columnMaterialized = ComposedModifierKt.d(composer, companion)
            val constructor = ComposeUiNode.Companion.b
            if (composer.s() == null) {
                ComposablesKt.b()
            }
            composer.q()
            if (composer.l()) {
                composer.t(constructor)
            } else {
                composer.B()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.f
            Updater.b(composer, columnPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.Companion.e
            Updater.b(composer, columnLocals, setLocals)
            val setKeyHash = ComposeUiNode.Companion.g
            if (composer.l() || composer.f() != columnKeyHash) {
                UiHelpers.applyCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.Companion.d
            Updater.b(composer, columnMaterialized, setModifier)
            // The label is drawn with Color.c(0.6f, Color.f) at size 14, with its text from
            // AppStrings.composeString.
            TextKt.b(
                AppStrings.composeString(composer, 2131887034),
                null,
                Color.c(0.6f, Color.f),
                TextUnitKt.b(14),
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                3456,
                0,
                131058
            )
            val rowModifier = SizeKt.g(companion, 1.0f)
            val rowPolicy = RowKt.a(Arrangement.i(spacing), Alignment.Companion.j, composer, 6)
            val rowKeyHash = composer.F()
            val rowLocals = composer.A()
            val rowMaterialized = ComposedModifierKt.d(composer, rowModifier)
            if (composer.s() == null) {
                ComposablesKt.b()
            }
            composer.q()
            if (composer.l()) {
                composer.t(constructor)
            } else {
                composer.B()
            }
            Updater.b(composer, rowPolicy, setMeasurePolicy)
            Updater.b(composer, rowLocals, setLocals)
            if (composer.l() || composer.f() != rowKeyHash) {
                UiHelpers.applyCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            Updater.b(composer, rowMaterialized, setModifier)
            // gridEnabled and pipEnabled are both the negation of splitViewState.value, so they
            // are always equal; when splitViewState is true, both cards receive false as the third
            // argument. Reading value here makes this composition depend on splitViewState.
            val gridEnabled = !splitViewState.value
            val pipEnabled = !splitViewState.value
            val splitLabel = AppStrings.composeString(composer, 2131887361)
            val splitIcon = VerticalSplitKt.a()
            val rowScopeInstance = RowScopeInstance.a
            val splitModifier = rowScopeInstance.a(companion, 1.0f, true)
            composer.L(1839596412)
            val onModeChangeHandler = onViewModeChange
            val splitHandlerChanged = composer.K(onModeChangeHandler)
            var splitClick = composer.f()
            val empty = Composer.Companion.a
            // The split click depends only on the handler check, since its other arguments are
            // selectedState and the constant 0. Its card always gets false as the third argument,
            // whatever splitViewState holds, and 384 as its last argument.
            if (splitHandlerChanged || splitClick === empty) {
                splitClick = DeferredAction(onModeChangeHandler, selectedState, 0)
                composer.E(splitClick)
            }
            composer.D()
            SelectionScreenKt.MultiScreenOptionCard(
                splitLabel,
                splitIcon,
                false,
                splitModifier,
                splitClick as () -> Unit,
                composer,
                384
            )
            val gridLabel = AppStrings.composeString(composer, 2131887362)
            val gridIcon = GridViewKt.a()
            val gridModifier = rowScopeInstance.a(companion, 1.0f, true)
            composer.L(1839607286)
            // Grid and pip clicks are also checked on their Boolean flag, so a change of
            // splitViewState produces new MenuActionLambda objects carrying the new value. The two
            // differ only in the last argument: 0 for grid and 1 for pip.
            val gridHandlerChanged = composer.c(gridEnabled) or composer.K(onModeChangeHandler)
            var gridClick = composer.f()
            if (gridHandlerChanged || gridClick === empty) {
                gridClick = MenuActionLambda(gridEnabled, onModeChangeHandler, gridState, selectedState, 0)
                composer.E(gridClick)
            }
            composer.D()
            SelectionScreenKt.MultiScreenOptionCard(
                gridLabel,
                gridIcon,
                gridEnabled,
                gridModifier,
                gridClick as () -> Unit,
                composer,
                0
            )
            val pipLabel = AppStrings.composeString(composer, 2131887363)
            val pipIcon = PictureInPictureKt.a()
            val pipModifier = rowScopeInstance.a(companion, 1.0f, true)
            composer.L(1839624016)
            val pipHandlerChanged = composer.c(pipEnabled) or composer.K(onModeChangeHandler)
            var pipClick = composer.f()
            if (pipHandlerChanged || pipClick === empty) {
                pipClick = MenuActionLambda(pipEnabled, onModeChangeHandler, gridState, selectedState, 1)
                composer.E(pipClick)
            }
            composer.D()
            SelectionScreenKt.MultiScreenOptionCard(
                pipLabel,
                pipIcon,
                pipEnabled,
                pipModifier,
                pipClick as () -> Unit,
                composer,
                0
            )
            // The two J calls follow the row's and then the column's content, matching the two
            // node blocks opened above. The count must stay equal if a block is added or removed.
            composer.J()
            composer.J()
        }
        return Unit
    }
}
