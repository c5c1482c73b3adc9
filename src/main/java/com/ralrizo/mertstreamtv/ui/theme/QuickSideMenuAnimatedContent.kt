/*
 * Lays out a single column node using the same node sequence as the other content lambdas:
 * composer.F and composer.A, the composer.s guard, composer.q, constructor or composer.B chosen by
 * composer.l, then Updater.b for policy, local map, key hash and modifier. Its children start with
 * a text from AppStrings.composeString and a 16f spacer, followed by the MovieKt icon and a second
 * AppStrings.composeString lookup.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.material.icons.filled.MovieKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnitKt
import androidx.tv.material3.TextKt
import com.ralrizo.mertstreamtv.AppStrings
import unnamed.UiHelpers

internal class QuickSideMenuAnimatedContent : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        val companion: Modifier.Companion = Modifier.Companion.j
        // The chain is built inside-out: SizeKt.u with 160f and SizeKt.c with 1.0f come first,
        // then the background from ColorKt.d at 0.95f on RectangleShapeKt.a, and PaddingKt.i last,
        // so the 24f inset is applied within the background.
        val modifier = PaddingKt.i(
            BackgroundKt.b(
                SizeKt.c(SizeKt.u(companion, 160f), 1.0f),
                Color.c(0.95f, ColorKt.d(4279176980L)),
                RectangleShapeKt.a
            ),
            0.0f,
            24f,
            1
        )
        // Arrangement.i(12f) is the column's spacing input, and 54 is passed to ColumnKt.a
        // alongside Alignment.Companion.n.
        val measurePolicy: ColumnMeasurePolicy = ColumnKt.a(Arrangement.i(12f), Alignment.Companion.n, composer, 54)
        val hash = composer.F()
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
        Updater.b(composer, measurePolicy, ComposeUiNode.Companion.f)
        Updater.b(composer, localMap, ComposeUiNode.Companion.e)
        val setCompositeKeyHash = ComposeUiNode.Companion.g
        // Store the key hash only when inserting or when it changed
        if (composer.l() || composer.f() != hash) {
            UiHelpers.updateCompositeKeyHash(hash, composer, hash, setCompositeKeyHash)
        }
        Updater.b(composer, materialized, ComposeUiNode.Companion.d)
        // The text's color is its own ColorKt.d constant, separate from the panel's, and 200064, 0
        // and 131026 are handed to TextKt.b unchanged after the composer.
        TextKt.b(
            AppStrings.composeString(composer, 2131887218),
            null,
            ColorKt.d(4278248959L),
            TextUnitKt.b(11),
            FontWeight.Black,
            0L,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            200064,
            0,
            131026
        )
        SpacerKt.a(composer, SizeKt.i(companion, 16f))
        MovieKt.a()
        AppStrings.composeString(composer, 2131886969)
        throw NullPointerException()
    }
}
