/*
 * Builds a column that holds one row of two SelectionCard entries: a card with the FolderSpecial
 * icon and a card with the WorkspacePremium icon. Each card's click object is kept in the
 * composition and reused between passes. Control runs in a fixed order: the column node is set up,
 * then the row node inside it, then the two cards, then the two closing composer.J() calls. The
 * premium card's locked flag is read from isUnlocked on every pass, while each click object is
 * rebuilt only when the inputs listed for it change.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.icons.filled.FolderSpecialKt
import androidx.compose.material.icons.filled.WorkspacePremiumKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode

import com.ralrizo.mertstreamtv.AppStrings

import unnamed.ActionLambda
import unnamed.ConditionalResetAction
import unnamed.UiHelpers

internal class ToolsHubScreen25(
    private val onFolderClick: () -> Unit,
    private val isUnlocked: MutableState<Boolean>,
    private val onPremiumClick: () -> Unit,
    private val folderDialogState: MutableState<Boolean>,
    private val premiumDialogState: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // With changed = 6, the expression 6 and 3 gives 2, so if composer.r() also returns true
        // the whole body is replaced by composer.v(). With changed = 1 it gives 1, and the layout
        // is always built.
        if ((changed and 3) == 2 && composer.r()) {
            composer.v()
        } else {
            // The same 16f goes to Arrangement.i for both the column and the row, so one edit here
            // keeps both spacings equal.
            val spacing = 16f
            // Column node holding one row of two selection cards
            val columnPolicy: ColumnMeasurePolicy =
                ColumnKt.a(Arrangement.i(spacing), Alignment.Companion.m, composer, 6)
            val columnKeyHash = composer.F()
            val columnLocalMap: PersistentCompositionLocalMap = composer.A()
            val columnModifier = ComposedModifierKt.d(composer, Modifier)
            val nodeFactory = ComposeUiNode.Companion.b
            if (composer.s() == null) {
                ComposablesKt.b()
                throw NullPointerException()
            }
            composer.q()
            // composer.l() decides between passing nodeFactory to composer.t and calling
            // composer.B(), and the row block below repeats the same test.
            if (composer.l()) {
                composer.t(nodeFactory)
            } else {
                composer.B()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.f
            Updater.b(composer, columnPolicy, setMeasurePolicy)
            val setLocalMap = ComposeUiNode.Companion.e
            Updater.b(composer, columnLocalMap, setLocalMap)
            val setKeyHash = ComposeUiNode.Companion.g
            // The key hash is written only when composer.l() is true or composer.f() returns
            // something other than columnKeyHash, so an unchanged hash triggers no write.
            if (composer.l() || composer.f() != columnKeyHash) {
                UiHelpers.applyKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.Companion.d
            Updater.b(composer, columnModifier, setModifier)

            // Row node filling the width
            val rowModifier = SizeKt.g(Modifier, 1.0f)
            // The row reuses nodeFactory and the four setter values read during the column setup,
            // so those reads must stay above this block.
            val rowPolicy: RowMeasurePolicy = RowKt.a(Arrangement.i(spacing), Alignment.Companion.j, composer, 6)
            val rowKeyHash = composer.F()
            val rowLocalMap: PersistentCompositionLocalMap = composer.A()
            val rowNodeModifier = ComposedModifierKt.d(composer, rowModifier)
            if (composer.s() == null) {
                ComposablesKt.b()
                throw NullPointerException()
            }
            composer.q()
            if (composer.l()) {
                composer.t(nodeFactory)
            } else {
                composer.B()
            }
            Updater.b(composer, rowPolicy, setMeasurePolicy)
            Updater.b(composer, rowLocalMap, setLocalMap)
            if (composer.l() || composer.f() != rowKeyHash) {
                UiHelpers.applyKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            Updater.b(composer, rowNodeModifier, setModifier)

            val folderTitle = AppStrings.localized(composer, 2131886973)
            val folderIcon: ImageVector = FolderSpecialKt.a()
            val folderModifier = RowScopeInstance.a(Modifier, 1.0f, true)
            composer.L(2079095546)
            val folderChanged = composer.K(onFolderClick)
            var folderAction = composer.f()
            val empty = Composer.Companion.a
            // A new ConditionalResetAction is built only when composer.K reports onFolderClick as
            // changed or composer.f() returns the same object as empty; otherwise the stored
            // object is reused. folderDialogState is not part of this check, so the action keeps
            // the state object it was built with.
            if (folderChanged || folderAction === empty) {
                folderAction = ConditionalResetAction(onFolderClick, folderDialogState, 16)
                composer.E(folderAction)
            }
            composer.D()
            // The folder card always gets false as its third argument, where the premium card gets
            // locked.
            SelectionScreenKt.SelectionCard(
                folderTitle,
                folderIcon,
                false,
                folderModifier,
                folderAction as () -> Unit,
                composer,
                384
            )

            val premiumTitle = AppStrings.localized(composer, 2131887183)
            val premiumIcon: ImageVector = WorkspacePremiumKt.a()
            // This is read on every pass: with isUnlocked.value false, locked is true and is
            // passed to the premium card.
            val locked = !isUnlocked.value
            val premiumModifier = RowScopeInstance.a(Modifier, 1.0f, true)
            composer.L(2079106616)
            // The non-short-circuit or makes both composer.K calls run every time and in the same
            // order; with || a true first result would skip the second call. Neither dialog state
            // is part of this check.
            val premiumChanged = composer.K(isUnlocked) or composer.K(onPremiumClick)
            var premiumAction = composer.f()
            if (premiumChanged || premiumAction === empty) {
                val action = ActionLambda(onPremiumClick, isUnlocked, premiumDialogState, folderDialogState, 13)
                composer.E(action)
                premiumAction = action
            }
            composer.D()
            SelectionScreenKt.SelectionCard(
                premiumTitle,
                premiumIcon,
                locked,
                premiumModifier,
                premiumAction as () -> Unit,
                composer,
                0
            )
            // These two calls pair with the two composer.q() calls made for the column and the
            // row, so adding or removing a node block needs a matching change here.
            composer.J()
            composer.J()
        }
    }
}
