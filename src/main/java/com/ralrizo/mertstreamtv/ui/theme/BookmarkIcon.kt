/*
 * Draws a bookmark icon at size 20 in a box node, with artwork and tint following watchlistState.
 * When the state is set, it shows the filled bookmark with getThemeColor(); otherwise it shows the
 * outlined bookmark with the content color. The outlined vector is built the first time it is
 * needed and stored in BookmarkBorderKt.a, so later compositions reuse that ImageVector.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.icons.filled.BookmarkBorderKt
import androidx.compose.material.icons.filled.BookmarkKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.VectorKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.tv.material3.ContentColorKt
import androidx.tv.material3.IconKt
import unnamed.PathHelpers
import unnamed.UiHelpers

internal class BookmarkIcon(
    val watchlistState: MutableState<Boolean>
) : Function3<BoxScope, Composer, Int, Unit> {
    override fun invoke(boxScope: BoxScope, composer: Composer, changed: Int) {
        // The body runs unless changed masked by 17 is 16 and composer.r() returns true; otherwise
        // only composer.v() runs.
        if ((changed and 17) != 16 || !composer.r()) {
            val fillModifier = SizeKt.e(Modifier, 1.0f)
            val boxMeasurePolicy = BoxKt.e(Alignment.Companion.e, false)
            val compositeKeyHash = composer.F()
            val localMap: PersistentCompositionLocalMap = composer.A()
            val materializedModifier = ComposedModifierKt.d(composer, fillModifier)
            val nodeFactory = ComposeUiNode.Companion.b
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
            Updater.b(composer, boxMeasurePolicy, ComposeUiNode.Companion.f)
            Updater.b(composer, localMap, ComposeUiNode.Companion.e)
            val setCompositeKeyHash = ComposeUiNode.Companion.g
            // Reapplied only when composer.l() is true or composer.f() differs from
            // compositeKeyHash.
            if (composer.l() || composer.f() != compositeKeyHash) {
                UiHelpers.applyCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            Updater.b(composer, materializedModifier, ComposeUiNode.Companion.d)
            val icon: ImageVector
            if (this.watchlistState.value) {
                icon = BookmarkKt.a()
            } else {
                // BookmarkBorderKt.a is a shared field; once it is non-null, every later call
                // takes it as it is and skips the build block.
                var borderIcon = BookmarkBorderKt.a
                // Build the outlined bookmark vector once and cache it
                if (borderIcon == null) {
                    // The size and viewport are both 24 by 24, the coordinate space the path
                    // segments below are written in.
                    val builder = ImageVector.Builder("Filled.BookmarkBorder", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fillType = VectorKt.a
                    val fill = SolidColor(Color.Black)
                    // The segments are added to one path in a fixed order, then attached to the
                    // builder with a solid Color.b fill. Changing any coordinate changes the
                    // cached shape for every later use.
                    val path = UiHelpers.startPath(17.0f, 3.0f, 7.0f, 3.0f)
                    path.d(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                    path.g(5.0f, 21.0f)
                    path.h(7.0f, -3.0f)
                    path.h(7.0f, 3.0f)
                    path.g(19.0f, 5.0f)
                    path.d(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    UiHelpers.appendPathSegments(path, 17.0f, 18.0f, -5.0f, -2.18f)
                    path.g(7.0f, 18.0f)
                    PathHelpers.appendClosingSegments(path, 7.0f, 5.0f, 10.0f, 13.0f)
                    ImageVector.Builder.c(builder, path.a, 0, fill)
                    borderIcon = builder.d()
                    // Without this assignment, every composition with watchlistState false would
                    // rebuild the vector.
                    BookmarkBorderKt.a = borderIcon
                }
                icon = borderIcon
            }
            composer.L(1385576285)
            // A bookmarked item takes getThemeColor(); otherwise the tint is the current content
            // color from ContentColorKt.a.
            val tint = if (this.watchlistState.value) getThemeColor() else (composer.w(ContentColorKt.a) as Color).a
            composer.D()
            IconKt.b(icon, null, SizeKt.q(Modifier, 20f), tint, composer, 432, 0)
            composer.J()
        } else {
            composer.v()
        }
    }
}
