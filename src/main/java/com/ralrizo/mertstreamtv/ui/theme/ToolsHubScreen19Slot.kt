/*
 * Lays out a column holding a caption and a row of three options: split, grid and
 * picture-in-picture, each drawn by SelectionScreenKt.SelectionOption. Each option's handler is a
 * lambda object that captures onSelect and the shared split and grid states. expandedState is only
 * read, to compute the flag passed to the grid and picture-in-picture options. The two layout
 * nodes are opened in order, column then row, with the caption and options emitted inside, and
 * both are closed at the end.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.icons.filled.GridViewKt
import androidx.compose.material.icons.filled.PictureInPictureKt
import androidx.compose.material.icons.filled.VerticalSplitKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.TextUnitKt
import com.ralrizo.mertstreamtv.AppStrings
import unnamed.ComposeHelpers
import unnamed.GuardedSelectLambdas
import unnamed.SelectStateLambdas

/**
 * onSelect and splitState are captured by all three option handlers; gridState is captured only by
 * the grid and picture-in-picture handlers.
 */
class ToolsHubScreen19Slot(
    private val onSelect: (Int) -> Unit,
    private val expandedState: MutableState<Boolean>,
    private val splitState: MutableState<Boolean>,
    private val gridState: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.r()) {
            composer.v()
        } else {
            val start = Arrangement.a
            val spacing = 16f
            // Column node holding the title and the option row
            val columnPolicy: ColumnMeasurePolicy = ColumnKt.a(Arrangement.i(spacing), Alignment.Companion.m, composer, 6)
            val columnKeyHash = composer.F()
            val columnLocals: PersistentCompositionLocalMap = composer.A()
            val base: Modifier.Companion = Modifier.Companion.j
            val columnModifier: Modifier = ComposedModifierKt.d(composer, base)
            val constructor = ComposeUiNode.Companion.b
            // A null composer.s() leads to ComposablesKt.b() and then a thrown
            // NullPointerException, so no node is opened or configured in that case.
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
            val setMeasurePolicy = ComposeUiNode.Companion.f
            Updater.b(composer, columnPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.Companion.e
            Updater.b(composer, columnLocals, setLocals)
            val setKeyHash = ComposeUiNode.Companion.g
            // The key hash goes through ComposeHelpers.updateKeyHash only when composer.l() is
            // true or composer.f() differs from columnKeyHash. On a pass where the value read back
            // already equals it, the update is skipped.
            if (composer.l() || composer.f() != columnKeyHash) {
                ComposeHelpers.updateKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.Companion.d
            Updater.b(composer, columnModifier, setModifier)
            TextKt.b(AppStrings.string(composer, 2131887034), null, Color.White.copy(alpha = 0.6f), TextUnitKt.b(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131058)
            // Row node holding the three layout options
            val rowModifier: Modifier = SizeKt.g(base, 1.0f)
            // The row repeats the column's node sequence with its own policy, locals, key hash and
            // modifier. It reuses the constructor and setter values taken from
            // ComposeUiNode.Companion above.
            val rowPolicy: RowMeasurePolicy = RowKt.a(Arrangement.i(spacing), Alignment.Companion.j, composer, 6)
            val rowKeyHash = composer.F()
            val rowLocals: PersistentCompositionLocalMap = composer.A()
            val materializedRowModifier: Modifier = ComposedModifierKt.d(composer, rowModifier)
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
            Updater.b(composer, rowPolicy, setMeasurePolicy)
            Updater.b(composer, rowLocals, setLocals)
            if (composer.l() || composer.f() != rowKeyHash) {
                ComposeHelpers.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            Updater.b(composer, materializedRowModifier, setModifier)
            val expanded: State<Boolean> = expandedState
            // Both flags are the negation of expandedState.value. With expanded true, grid and
            // picture-in-picture receive false as their third SelectionOption argument; with
            // expanded false, they receive true.
            val gridEnabled = !expanded.value
            val pipEnabled = !expanded.value
            val splitLabel = AppStrings.string(composer, 2131887361)
            val splitIcon: ImageVector = VerticalSplitKt.a()
            val rowScope = RowScopeInstance.a
            val splitModifier: Modifier = rowScope.a(base, 1.0f, true)
            composer.L(2078983163)
            val select = onSelect
            val selectChanged = composer.K(select)
            var onSplit = composer.f()
            val empty = Composer.Companion.a
            val split = splitState
            // The split handler depends only on composer.K(select). Its third SelectionOption
            // argument is the constant false, so it does not follow expandedState.
            if (selectChanged || onSplit === empty) {
                onSplit = SelectStateLambdas(select, split, 4)
                composer.E(onSplit)
            }
            composer.D()
            SelectionScreenKt.SelectionOption(splitLabel, splitIcon, false, splitModifier, onSplit as () -> Unit, composer, 384)
            val gridLabel = AppStrings.string(composer, 2131887362)
            val gridIcon: ImageVector = GridViewKt.a()
            val gridModifier: Modifier = rowScope.a(base, 1.0f, true)
            composer.L(2078994045)
            // Using `or` instead of `||` makes both composer.c and composer.K run on every pass,
            // so the number of composer calls never depends on the first result. A flip of
            // gridEnabled also rebuilds onGrid with the new flag.
            val gridChanged = composer.c(gridEnabled) or composer.K(select)
            var onGrid = composer.f()
            val grid = gridState
            if (gridChanged || onGrid === empty) {
                // GuardedSelectLambdas receives the flag, onSelect, both states and 4. The
                // picture-in-picture handler below differs only in its flag and in passing 5.
                onGrid = GuardedSelectLambdas(gridEnabled, select, grid, split, 4)
                composer.E(onGrid)
            }
            composer.D()
            SelectionScreenKt.SelectionOption(gridLabel, gridIcon, gridEnabled, gridModifier, onGrid as () -> Unit, composer, 0)
            val pipLabel = AppStrings.string(composer, 2131887363)
            val pipIcon: ImageVector = PictureInPictureKt.a()
            val pipModifier: Modifier = rowScope.a(base, 1.0f, true)
            composer.L(2079011031)
            val pipChanged = composer.c(pipEnabled) or composer.K(select)
            var onPip = composer.f()
            if (pipChanged || onPip === empty) {
                onPip = GuardedSelectLambdas(pipEnabled, select, grid, split, 5)
                composer.E(onPip)
            }
            composer.D()
            SelectionScreenKt.SelectionOption(pipLabel, pipIcon, pipEnabled, pipModifier, onPip as () -> Unit, composer, 0)
            // These two composer.J() calls balance the two composer.q() openings, closing the row
            // first and then the column. Anything added to the row must come before the first one.
            composer.J()
            composer.J()
        }
    }
}
