/*
 * Draws a full-size box containing a round close button and a separate column with up and down
 * arrow buttons, in the shape of an AnimatedVisibility content lambda whose scope and changed
 * arguments go unread. Every layout node goes through the same sequence: take composer.F() and
 * composer.A(), materialize the modifier, check composer.s(), call composer.q(), pick
 * composer.t(constructor) or composer.B() by composer.l(), then push measure policy, local map,
 * key hash and modifier through Updater.b. Each composer.q() is matched by a later composer.J(),
 * and the pairs nest, so children are emitted between their parent's two calls.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material.icons.filled.CloseKt
import androidx.compose.material.icons.filled.KeyboardArrowDownKt
import androidx.compose.material.icons.filled.KeyboardArrowUpKt
import androidx.compose.material3.IconKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import unnamed.DefaultValueProvider
import unnamed.UiHelpers

/**
 * Holds no fields; every size, color and click lambda comes from constants inside invoke, so any
 * two instances render identical controls.
 */
internal class PhoneLiveTvQuickControlsLambda : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        val companion: Modifier.Companion = Modifier.Companion.j
        val modifier = SizeKt.e(companion, 1.0f)
        val measurePolicy: MeasurePolicy = BoxKt.e(Alignment.Companion.a, false)
        val hash = composer.F()
        val localMap: PersistentCompositionLocalMap = composer.A()
        val materialized = ComposedModifierKt.d(composer, modifier)
        val constructor = ComposeUiNode.Companion.b
        // A null composer.s() goes to ComposablesKt.b() and then a thrown NullPointerException, so
        // the node setup below never runs with that value null; the same guard is repeated before
        // every node.
        if (composer.s() == null) {
            ComposablesKt.b()
            throw NullPointerException()
        }
        composer.q()
        // composer.l() is read twice per node: once to choose between building from constructor
        // and calling composer.B(), and again in the key-hash test below.
        if (composer.l()) {
            composer.t(constructor)
        } else {
            composer.B()
        }
        val setMeasurePolicy = ComposeUiNode.Companion.f
        Updater.b(composer, measurePolicy, setMeasurePolicy)
        val setLocalMap = ComposeUiNode.Companion.e
        Updater.b(composer, localMap, setLocalMap)
        val setCompositeKeyHash = ComposeUiNode.Companion.g
        // Store the key hash only when inserting or when it changed
        if (composer.l() || composer.f() != hash) {
            UiHelpers.updateCompositeKeyHash(hash, composer, hash, setCompositeKeyHash)
        }
        val setModifier = ComposeUiNode.Companion.d
        Updater.b(composer, materialized, setModifier)

        // Close button
        val closeAlignment: BiasAlignment = Alignment.Companion.c
        val boxScope = BoxScopeInstance.a
        val modifier2 = boxScope.f(companion, closeAlignment)
        val edgePadding = 20f
        // edgePadding (20f) enters the chain before the 44f size, and the same edgePadding is
        // reused for the arrow column, so both groups keep one distance from the edges.
        val modifier3 = SizeKt.q(PaddingKt.g(modifier2, edgePadding), 44f)
        val circleShape: RoundedCornerShape = RoundedCornerShapeKt.a
        // circleShape, baseColor at 0.55f and rectangleShape are shared with both arrow buttons,
        // so changing any of them changes the look of all three buttons.
        val modifier4 = ClipKt.a(modifier3, circleShape)
        val baseColor = Color.Black
        val translucentColor = Color.c(0.55f, baseColor)
        val rectangleShape = RectangleShapeKt.a
        val modifier5 = BackgroundKt.b(modifier4, translucentColor, rectangleShape)
        composer.L(1266175642)
        val closeInvalid = composer.K(null)
        var closeCached = composer.f()
        val empty = Composer.Companion.a
        // A new DefaultValueProvider(4) is made and handed to composer.E only when
        // composer.K(null) is true or composer.f() returns the Composer.Companion.a marker;
        // otherwise the earlier object is reused, keeping the clickable's lambda the same instance
        // across passes.
        if (closeInvalid || closeCached === empty) {
            closeCached = DefaultValueProvider(4)
            composer.E(closeCached)
        }
        // The cast checks only that the object is a function of no arguments; anything else read
        // back from composer.f() would fail here with ClassCastException.
        val closeClick = closeCached as () -> Unit
        composer.D()
        val modifier6 = ClickableKt.c(7, modifier5, null, closeClick, false)
        val iconAlignment: BiasAlignment = Alignment.Companion.e
        val measurePolicy2: MeasurePolicy = BoxKt.e(iconAlignment, false)
        val hash2 = composer.F()
        val localMap2: PersistentCompositionLocalMap = composer.A()
        val materialized2 = ComposedModifierKt.d(composer, modifier6)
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
        Updater.b(composer, measurePolicy2, setMeasurePolicy)
        Updater.b(composer, localMap2, setLocalMap)
        if (composer.l() || composer.f() != hash2) {
            UiHelpers.updateCompositeKeyHash(hash2, composer, hash2, setCompositeKeyHash)
        }
        Updater.b(composer, materialized2, setModifier)
        val closeIcon: ImageVector = CloseKt.a()
        val iconTint = Color.White
        IconKt.b(closeIcon, null, null, iconTint, composer, 3120, 4)
        // Matches the close button's composer.q(), so the icon is that node's only child and the
        // arrow column that follows becomes its sibling inside the outer box.
        composer.J()

        // Up / down buttons
        val modifier8 = PaddingKt.g(boxScope.f(companion, Alignment.Companion.f), edgePadding)
        // Arrangement.i(14f) is the only spacing input to the column policy; the arrow buttons
        // themselves carry no padding.
        val columnPolicy: ColumnMeasurePolicy = ColumnKt.a(Arrangement.i(14f), Alignment.Companion.m, composer, 6)
        val hash3 = composer.F()
        val localMap3: PersistentCompositionLocalMap = composer.A()
        val materialized3 = ComposedModifierKt.d(composer, modifier8)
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
        Updater.b(composer, columnPolicy, setMeasurePolicy)
        Updater.b(composer, localMap3, setLocalMap)
        if (composer.l() || composer.f() != hash3) {
            UiHelpers.updateCompositeKeyHash(hash3, composer, hash3, setCompositeKeyHash)
        }
        Updater.b(composer, materialized3, setModifier)
        val buttonSize = 48f
        // Built anew instead of reusing modifier5 because the arrow buttons use buttonSize (48f)
        // rather than 44f and no edge padding; the down button repeats this chain.
        val modifier10 = BackgroundKt.b(ClipKt.a(SizeKt.q(companion, buttonSize), circleShape), Color.c(0.55f, baseColor), rectangleShape)
        composer.L(123139805)
        val upInvalid = composer.K(null)
        var upCached = composer.f()
        if (upInvalid || upCached === empty) {
            // DefaultValueProvider(5) here and (6) for the down button differ from the close
            // button's (4); that integer is the only thing separating the three click lambdas,
            // each cached under its own composer.L key by the same rule as the close button.
            upCached = DefaultValueProvider(5)
            composer.E(upCached)
        }
        val upClick = upCached as () -> Unit
        composer.D()
        val modifier11 = ClickableKt.c(7, modifier10, null, upClick, false)
        val measurePolicy3: MeasurePolicy = BoxKt.e(iconAlignment, false)
        val hash4 = composer.F()
        val localMap4: PersistentCompositionLocalMap = composer.A()
        val materialized4 = ComposedModifierKt.d(composer, modifier11)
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
        Updater.b(composer, measurePolicy3, setMeasurePolicy)
        Updater.b(composer, localMap4, setLocalMap)
        if (composer.l() || composer.f() != hash4) {
            UiHelpers.updateCompositeKeyHash(hash4, composer, hash4, setCompositeKeyHash)
        }
        Updater.b(composer, materialized4, setModifier)
        IconKt.b(KeyboardArrowUpKt.a(), null, null, iconTint, composer, 3120, 4)
        composer.J()
        val modifier13 = BackgroundKt.b(ClipKt.a(SizeKt.q(companion, buttonSize), circleShape), Color.c(0.55f, baseColor), rectangleShape)
        composer.L(123154559)
        val downInvalid = composer.K(null)
        var downCached = composer.f()
        if (downInvalid || downCached === empty) {
            downCached = DefaultValueProvider(6)
            composer.E(downCached)
        }
        val downClick = downCached as () -> Unit
        composer.D()
        val modifier14 = ClickableKt.c(7, modifier13, null, downClick, false)
        val measurePolicy4: MeasurePolicy = BoxKt.e(iconAlignment, false)
        val hash5 = composer.F()
        val localMap5: PersistentCompositionLocalMap = composer.A()
        val materialized5 = ComposedModifierKt.d(composer, modifier14)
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
        Updater.b(composer, measurePolicy4, setMeasurePolicy)
        Updater.b(composer, localMap5, setLocalMap)
        if (composer.l() || composer.f() != hash5) {
            UiHelpers.updateCompositeKeyHash(hash5, composer, hash5, setCompositeKeyHash)
        }
        Updater.b(composer, materialized5, setModifier)
        IconKt.b(KeyboardArrowDownKt.a(), null, null, iconTint, composer, 3120, 4)
        composer.J()
        // These two composer.J() calls match the column's and then the outer box's composer.q();
        // the one just above matches the down button, so all three must stay in this order.
        composer.J()
        composer.J()
    }
}
