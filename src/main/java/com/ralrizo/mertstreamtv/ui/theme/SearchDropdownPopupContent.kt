/*
 * Builds the dropdown popup body inside a BoxWithConstraintsScope: a box with a column holding one
 * Surface per option. The box is placed by an OffsetLayoutMeasurePolicy made from the anchor's
 * offset and size, the 8f gap and the scope's maxWidth. Each option gets its own
 * MutableInteractionSource, and the focus state derived from it colours the Surface and is passed
 * to SearchDropdownOptionContent. Each Surface also carries focusRequesters[index], a
 * SearchDropdownKeyHandler for that index and a SearchDropdownOptionClickHandler. These cached
 * objects are recreated only when the checks before them return true or composer.f() returns
 * Composer.Companion.a.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.BorderKt
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.BorderStrokeKt
import androidx.compose.foundation.interaction.FocusInteractionKt
import androidx.compose.foundation.interaction.InteractionSourceKt
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusRequesterModifierKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.layout.LayoutModifierKt
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import unnamed.ComposeHelpers
import unnamed.OffsetLayoutMeasurePolicy
import unnamed.UiHelpers

internal class SearchDropdownPopupContent(
    val density: Density,
    val anchorOffset: Long,
    val anchorSize: Long,
    val options: ArrayList<SearchDropdownOption>,
    val focusRequesters: List<FocusRequester>,
    val onDismiss: Function0<Unit>,
    val returnRequester: FocusRequester
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, changed: Int) {
        var dirty = changed
        // Example: changed = 16 has neither the 2 nor the 4 bit set, so dirty gains 4 when
        // composer.K(scope) is true and 2 otherwise. If 2 was added, dirty is 18, and 18 and 0x13
        // is 18, so composer.r() decides whether only composer.v() runs. If 4 was added, dirty is
        // 20, masked to 16, and the body always runs.
        if ((changed and 6) == 0) {
            dirty = changed or (if (composer.K(scope)) 4 else 2)
        }
        if ((dirty and 0x13) == 18 && composer.r()) {
            composer.v()
        } else {
            val maxWidth = scope.d()
            val maxWidthPx = density.X0(maxWidth)
            val gap = 8f
            val gapPx = density.X0(gap)
            composer.L(613568237)
            // This uses the non-short-circuit or, so all four checks run on every pass. A new
            // OffsetLayoutMeasurePolicy is built when any check is true or the stored value is
            // Composer.Companion.a; otherwise the stored one is reused.
            val invalid = composer.i(anchorOffset) or composer.g(gapPx) or composer.g(maxWidthPx) or
                composer.i(anchorSize)
            var cachedPlacement = composer.f()
            val empty = Composer.Companion.a
            if (invalid || cachedPlacement === empty) {
                val placement = OffsetLayoutMeasurePolicy(anchorOffset, gapPx, maxWidthPx, anchorSize)
                composer.E(placement)
                cachedPlacement = placement
            }
            // The cast throws ClassCastException if cachedPlacement is not this Function3 type.
            val placement = cachedPlacement as Function3<MeasureScope, Measurable, Constraints, MeasureResult>
            composer.D()
            val base = Modifier
            // placement goes in through LayoutModifierKt.a before SizeKt.u(…, 200f), and the
            // framed chain is built on top of that result, so placement is always the innermost
            // step of the chain.
            val modifier = SizeKt.u(LayoutModifierKt.a(base, placement), 200f)
            val cornerRadius = 12f
            val framed = PaddingKt.g(
                BorderKt.a(
                    BackgroundKt.b(
                        ClipKt.a(modifier, RoundedCornerShapeKt.b(cornerRadius)),
                        androidx.compose.ui.graphics.ColorKt.d(3994425634L), RectangleShapeKt.a
                    ),
                    1f, Color.c(0.12f, Color.f), RoundedCornerShapeKt.b(cornerRadius)
                ),
                6f
            )
            val topStart: BiasAlignment = Alignment.Companion.a
            val boxPolicy: MeasurePolicy = BoxKt.e(topStart, false)
            val boxKeyHash = composer.F()
            val boxLocals: PersistentCompositionLocalMap = composer.A()
            val boxModifier = ComposedModifierKt.d(composer, framed)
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
            val setMeasurePolicy = ComposeUiNode.Companion.f
            Updater.b(composer, boxPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.Companion.e
            Updater.b(composer, boxLocals, setLocals)
            val setCompositeKeyHash = ComposeUiNode.Companion.g
            if (composer.l() || composer.f() != boxKeyHash) {
                UiHelpers.setCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setCompositeKeyHash)
            }
            val setModifier = ComposeUiNode.Companion.d
            Updater.b(composer, boxModifier, setModifier)
            val columnPolicy: ColumnMeasurePolicy = ColumnKt.a(Arrangement.i(2f), Alignment.Companion.m, composer, 6)
            val columnKeyHash = composer.F()
            val columnLocals: PersistentCompositionLocalMap = composer.A()
            // The column gets plain base; all the corner, colour, stroke and 6f values sit on the
            // box's framed chain.
            val columnModifier = ComposedModifierKt.d(composer, base)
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
            Updater.b(composer, columnLocals, setLocals)
            if (composer.l() || composer.f() != columnKeyHash) {
                UiHelpers.setCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
            }
            Updater.b(composer, columnModifier, setModifier)
            composer.L(1601961871)
            // index links each option to focusRequesters[index] and to the neighbour indices used
            // by the key handler, so options and focusRequesters must stay in the same order.
            options.forEachIndexed { index, option ->
                composer.L(1392973134)
                // A new interaction source is made only when composer.f() returns
                // Composer.Companion.a. Unlike the handlers below, there are no other checks, so
                // it is not rebuilt when option or index change.
                var cachedSource = composer.f()
                if (cachedSource === empty) {
                    cachedSource = InteractionSourceKt.a()
                    composer.E(cachedSource)
                }
                val interactionSource = cachedSource as MutableInteractionSource
                composer.D()
                val focusState: MutableState<Boolean> = FocusInteractionKt.a(interactionSource, composer, 6)
                // Focus sets containerColor to Color.c(0.18f, accentColor()) instead of Color.m.
                // It also adds a 1.5f accentColor() stroke, which is null when the option is
                // unfocused.
                val containerColor = if (focusState.value) Color.c(0.18f, accentColor()) else Color.m
                val border: BorderStroke?
                if (focusState.value) {
                    border = BorderStrokeKt.a(1.5f, accentColor())
                } else {
                    border = null
                }
                // The option shape reuses gap (8f) as its corner radius, so changing gap changes
                // both the option corners and the placement gap.
                val shape: RoundedCornerShape = RoundedCornerShapeKt.b(gap)
                val fillWidth = SizeKt.g(base, 1.0f)
                // focusRequesters must hold at least options.size entries; otherwise this indexing
                // throws IndexOutOfBoundsException.
                val focusable = FocusRequesterModifierKt.a(fillWidth, focusRequesters[index])
                composer.L(1392997627)
                // SearchDropdownKeyHandler captures all four values, so it is rebuilt whenever any
                // of their checks returns true.
                val invalidKeys = composer.K(onDismiss) or composer.K(returnRequester) or
                    composer.k(focusRequesters) or composer.h(index)
                var cachedKeys = composer.f()
                if (invalidKeys || cachedKeys === empty) {
                    cachedKeys = SearchDropdownKeyHandler(onDismiss, returnRequester, focusRequesters, index)
                    composer.E(cachedKeys)
                }
                val keyModifier = ComposeHelpers.withKeyHandler(
                    1392979021, composer, focusable, cachedKeys as Function1<KeyEvent, Boolean>
                )
                // The click handler depends only on option, onDismiss and returnRequester, not on
                // index or focusRequesters.
                val invalidClick = composer.K(option) or composer.K(onDismiss) or composer.K(returnRequester)
                var cachedClick = composer.f()
                if (invalidClick || cachedClick === empty) {
                    cachedClick = SearchDropdownOptionClickHandler(option, onDismiss, returnRequester)
                    composer.E(cachedClick)
                }
                val onClick = cachedClick as Function0<Unit>
                composer.D()
                // The interactionSource passed here is the same one focusState was derived from
                // above.
                SurfaceKt.c(
                    onClick, keyModifier, false, shape, containerColor, 0L, 0.0f, 0.0f, border, interactionSource,
                    ComposableLambdaKt.c(-557843761, SearchDropdownOptionContent(option, focusState), composer),
                    composer, 805306368, 228
                )
            }
            composer.D()
            // The two composer.J() calls match the two composer.q() setup sequences above, the
            // box's first and then the column's.
            composer.J()
            composer.J()
        }
    }
}
