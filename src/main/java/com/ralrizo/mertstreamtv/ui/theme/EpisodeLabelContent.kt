/*
 * Draws a row's content: a play icon, a gap, then text chosen by isWide. The wide form puts a
 * label and a formatted season/episode/title line inside a nested column node. The narrow form
 * shows only fallbackText. Everything goes through the given composer into the caller's RowScope.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.material.icons.filled.PlayArrowKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnitKt
import androidx.tv.material3.IconKt
import androidx.tv.material3.TextKt
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import unnamed.UiHelpers

internal class EpisodeLabelContent(
    val isWide: Boolean,
    val fallbackText: String,
    val episodeInfo: PrefsHelper.LastEpisodeInfo?
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // The body runs unless changed masked by 17 equals 16 and composer.r() is true. For
        // example, changed 17 masks to 17 and always draws, while changed 16 masks to 16 and
        // leaves the choice to composer.r(). The else branch calls only composer.v().
        if ((changed and 17) != 16 || !composer.r()) {
            // The size passed to SizeKt.q is 26 when isWide is true and 22 otherwise.
            IconKt.b(PlayArrowKt.a(), null, SizeKt.q(Modifier, if (this.isWide) 26.0f else 22.0f), 0L, composer, 48, 8)
            SpacerKt.a(composer, SizeKt.u(Modifier, 8f))
            if (this.isWide) {
                // Each branch opens composer.L with its own key and ends with composer.D, so the
                // wide and narrow content never share a key.
                composer.L(-1823126439)
                val verticalArrangement = Arrangement.c
                val horizontalAlignment = Alignment.Companion.m
                val columnMeasurePolicy = ColumnKt.a(verticalArrangement, horizontalAlignment, composer, 0)
                val compositeKeyHash = composer.F()
                val localMap: PersistentCompositionLocalMap = composer.A()
                val materializedModifier = ComposedModifierKt.d(composer, Modifier)
                val nodeFactory = ComposeUiNode.Companion.b
                // If composer.s() returns null, ComposablesKt.b() is called and a
                // NullPointerException is thrown, so the node steps below only run with a non-null
                // result.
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
                Updater.b(composer, columnMeasurePolicy, ComposeUiNode.Companion.f)
                Updater.b(composer, localMap, ComposeUiNode.Companion.e)
                val setCompositeKeyHash = ComposeUiNode.Companion.g
                // The hash is reapplied only when composer.l() is true or composer.f() differs
                // from the value read at the start.
                if (composer.l() || composer.f() != compositeKeyHash) {
                    UiHelpers.applyCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                Updater.b(composer, materializedModifier, ComposeUiNode.Companion.d)
                TextKt.b(AppStrings.getString(composer, 2131887282), null, 0L, TextUnitKt.b(15), FontWeight.r, 0L, null, 0L, 0, false, 1, 0, null, null, composer, 199680, 3072, 122838)
                SpacerKt.a(composer, SizeKt.i(Modifier, 1f))
                // episodeInfo must be non-null whenever isWide is true, or this !! throws
                // NullPointerException; the narrow branch never reads it.
                val info = this.episodeInfo!!
                // The formatter gets season number, episode number and episode title in that
                // order; reordering the array changes which value fills each slot.
                val formatArgs = arrayOf<Any?>(info.seasonNumber, info.episodeNumber, info.episodeTitle)
                TextKt.b(AppStrings.getFormattedString(2131886509, formatArgs, composer), SizeKt.w(Modifier, 0.0f, 180f, 1), 0L, TextUnitKt.b(12), null, 0L, null, 0L, 2, false, 1, 0, null, null, composer, 3120, 3120, 120820)
                composer.J()
                composer.D()
            } else {
                composer.L(-1822250627)
                // This uses the same 15, FontWeight.r and trailing argument values as the wide
                // heading, so both branches style their main text alike.
                TextKt.b(fallbackText, null, 0L, TextUnitKt.b(15), FontWeight.r, 0L, null, 0L, 0, false, 1, 0, null, null, composer, 199680, 3072, 122838)
                composer.D()
            }
        } else {
            composer.v()
        }
    }
}
