/*
 * Draws a heart icon at size 20 inside one box node, with artwork and tint both taken from
 * favoriteState. Because favoriteState.value is read during composition, changing the state
 * redraws the icon. The box node is created or reused through the same composer sequence as the
 * other icons in this package.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.icons.filled.FavoriteBorderKt
import androidx.compose.material.icons.filled.FavoriteKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.tv.material3.ContentColorKt
import androidx.tv.material3.IconKt
import unnamed.UiHelpers

internal class FavoriteIcon(
    val favoriteState: MutableState<Boolean>
) : Function3<BoxScope, Composer, Int, Unit> {
    override fun invoke(boxScope: BoxScope, composer: Composer, changed: Int) {
        // The body runs unless changed masked by 17 is 16 and composer.r() returns true; in that
        // case only composer.v() is called.
        if ((changed and 17) != 16 || !composer.r()) {
            val fillModifier = SizeKt.e(Modifier, 1.0f)
            val boxMeasurePolicy = BoxKt.e(Alignment.Companion.e, false)
            val compositeKeyHash = composer.F()
            val localMap: PersistentCompositionLocalMap = composer.A()
            val materializedModifier = ComposedModifierKt.d(composer, fillModifier)
            val nodeFactory = ComposeUiNode.Companion.b
            // If composer.s() returns null, ComposablesKt.b() runs and a NullPointerException
            // follows, so node creation below never sees a null result.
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
            // The hash is reapplied only when composer.l() is true or composer.f() differs from
            // compositeKeyHash.
            if (composer.l() || composer.f() != compositeKeyHash) {
                UiHelpers.applyCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            Updater.b(composer, materializedModifier, ComposeUiNode.Companion.d)
            // true selects the filled heart and false the outlined one.
            val icon = if (this.favoriteState.value) FavoriteKt.a() else FavoriteBorderKt.a()
            composer.L(1385433692)
            // A favorited icon gets the fixed Color.Red. Otherwise the tint is the content color
            // read through composer.w(ContentColorKt.a), so an unfavorited heart matches the text
            // around it.
            val tint = if (this.favoriteState.value) Color.Red else (composer.w(ContentColorKt.a) as Color).a
            composer.D()
            IconKt.b(icon, null, SizeKt.q(Modifier, 20f), tint, composer, 432, 0)
            composer.J()
        } else {
            composer.v()
        }
    }
}
