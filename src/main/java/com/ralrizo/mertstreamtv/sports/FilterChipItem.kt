/*
 * Renders the chip at one index of a lazy filter strip as a row holding the filter's icon and
 * title. The row is clipped, filled, bordered, clickable and focusable. Its colours come from two
 * things: whether the chip's SportFilter equals selectedFilter, and a focus state read from a
 * MutableInteractionSource that the composer keeps. Key events go to a FilterKeyHandler built from
 * the constructor's lists, flag, scope and list state. FilterSelectHandler and FilterFocusHandler
 * receive only the filter and selectedFilter. Each handler is stored through the composer and
 * rebuilt only when its inputs report a change or nothing has been stored yet.
 */
package com.ralrizo.mertstreamtv.sports

import android.content.Context

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.BorderKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.FocusableKt
import androidx.compose.foundation.interaction.FocusInteractionKt
import androidx.compose.foundation.interaction.InteractionSourceKt
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusRequesterModifierKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyInputModifierKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnitKt

import com.ralrizo.mertstreamtv.AppStrings

import kotlinx.coroutines.CoroutineScope

import kotlin.jvm.internal.Lambda

import unnamed.ComposeHelpers
import unnamed.UiHelpers

/** Filtre şeridindeki tek bir çipin içeriği: ikon ve başlık. */
class FilterChipItem(
    private val filters: List<*>,
    private val chipFocusRequesters: List<*>,
    private val flag: Boolean,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val targetItems: List<*>,
    private val targetIndex: Int,
    private val targetRequesters: List<*>,
    private val requestersById: Map<*, *>,
    private val selectedFilter: MutableState<*>
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * The four untyped arguments are cast to LazyItemScope, an index Number, Composer and a
     * changed-flags Number. An argument of the wrong type throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val itemScope = p1 as LazyItemScope
        val index = (p2 as Number).toInt()
        val composer = p3 as Composer
        val changed = (p4 as Number).toInt()
        // When changed has neither bit of mask 6 set, dirty becomes changed ORed with 4 if
        // composer.K(itemScope) is true, else with 2. Otherwise changed is kept as it is. For
        // example, changed 0 with K false gives 2.
        var dirty = if ((changed and 6) == 0) {
            (if (composer.K(itemScope)) 4 else 2) or changed
        } else {
            changed
        }
        // The index bits (mask 0x30) are filled the same way from composer.h(index): 32 if it is
        // true, 16 if it is false. Continuing the example, dirty ends at 18.
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.h(index)) 32 else 16
        }
        // The body is skipped only when the masked flags equal exactly 146, meaning bits 2, 16 and
        // 128 are set and bit 1 is clear, and composer.r() is also true. In that case composer.v()
        // runs instead. With dirty 18 the mask gives 18, so the body runs.
        if ((dirty and 0x93) == 146 && composer.r()) {
            composer.v()
        } else {
            // filters[index] must be a SportFilter, and an index past the end of filters throws.
            val filter = filters[index] as SportFilter
            composer.L(1713542536)
            composer.L(1579292916)
            // The stored value from composer.f() is replaced by a new interaction source, and
            // handed to composer.E, only when it is the same object as Composer.Companion.a.
            var rememberedSource = composer.f()
            val empty = Composer.Companion.a
            if (rememberedSource === empty) {
                rememberedSource = InteractionSourceKt.a()
                composer.E(rememberedSource)
            }
            val source = rememberedSource as MutableInteractionSource
            composer.D()
            // focusedState is read as a Boolean four times below: for the background, the border,
            // the icon tint and the text colour.
            val focusedState = FocusInteractionKt.a(source, composer, 6)
            val selected = (selectedFilter.value as SportFilter) == filter
            val requester = chipFocusRequesters[index] as FocusRequester
            val companion = Modifier.Companion.j
            val modifier = ClipKt.a(FocusRequesterModifierKt.a(companion, requester), RoundedCornerShapeKt.a())
            // Being selected wins over being focused. A chip that is both gets the selected
            // background, and a chip that is neither gets Color.f at alpha 0.05.
            val background: Long = if (selected) {
                Color.f
            } else if (focusedState.value as Boolean) {
                ColorKt.d(4290624957L)
            } else {
                Color.c(0.05f, Color.f)
            }
            // The border is Color.m only for a chip that is neither focused nor selected, and
            // Color.f otherwise.
            val modifier1 = BorderKt.a(
                BackgroundKt.b(modifier, background, RectangleShapeKt.a),
                1f,
                if (!(focusedState.value as Boolean) && !selected) Color.m else Color.f,
                RoundedCornerShapeKt.a()
            )
            composer.L(1579335744)
            // The index term is true when dirty has bit 32 set with bit 16 clear, or has bit 64
            // set with composer.h(index) true. Dirty 18 gives false here. Every later check is
            // joined with the non-short-circuit or, so all of them still run.
            val keyChanged = (((dirty and 0x70) xor 0x30) > 32 && composer.h(index) || (dirty and 0x30) == 32) or
                composer.k(chipFocusRequesters) or
                composer.c(flag) or
                composer.k(scope) or
                composer.K(listState) or
                composer.k(targetItems) or
                composer.h(targetIndex) or
                composer.k(targetRequesters) or
                composer.k(requestersById)
            var keyHandler = composer.f()
            // A new FilterKeyHandler is built whenever any listed input changed or nothing is
            // stored yet. selectedFilter is not one of its inputs.
            if (keyChanged || keyHandler === empty) {
                keyHandler = FilterKeyHandler(
                    index,
                    chipFocusRequesters,
                    flag,
                    targetIndex,
                    targetRequesters,
                    scope,
                    listState,
                    targetItems,
                    requestersById
                )
                composer.E(keyHandler)
            }
            @Suppress("UNCHECKED_CAST")
            val onKey = keyHandler as (KeyEvent) -> Boolean
            composer.D()
            // The key handler is attached after the border and before the click and focus
            // modifiers.
            val modifier2 = KeyInputModifierKt.b(modifier1, onKey)
            composer.L(1579381480)
            val selectChanged = composer.K(filter)
            var selectHandler = composer.f()
            if (selectChanged || selectHandler === empty) {
                selectHandler = FilterSelectHandler(filter, selectedFilter)
                composer.E(selectHandler)
            }
            // selectHandler is chained onto the modifier through UiHelpers under its own group
            // key.
            val modifier3 = UiHelpers.chainInReplaceGroup(1579394088, composer, modifier2, selectHandler as Function1<*, *>)
            val focusChanged = composer.K(filter)
            var clickHandler = composer.f()
            if (focusChanged || clickHandler === empty) {
                clickHandler = FilterFocusHandler(filter, selectedFilter)
                composer.E(clickHandler)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = clickHandler as () -> Unit
            composer.D()
            // The clickable and the focusable modifiers share the same source that focusedState
            // reads. The click handler therefore runs on the same interactions that drive the
            // colours.
            val modifier4 = FocusableKt.c(
                ClickableKt.b(modifier3, source, null, false, null, onClick, 28),
                false,
                source,
                1
            )
            // The value 16 is used both as the first padding value and as the icon's size, so
            // changing iconSize changes both.
            val iconSize = 16f
            val modifier5 = PaddingKt.h(modifier4, iconSize, 9f)
            val policy = RowKt.a(Arrangement.a, Alignment.Companion.k, composer, 48)
            val compositeKeyHash = composer.F()
            val localMap = composer.A()
            val modifier6 = ComposedModifierKt.d(composer, modifier5)
            val factory = ComposeUiNode.Companion.b
            // When composer.s() returns null, ComposablesKt.b() is called and
            // KotlinNothingValueException is thrown, so no row node is made.
            if (composer.s() == null) {
                ComposablesKt.b()
                throw KotlinNothingValueException()
            }
            composer.q()
            // composer.l() decides between creating the node from factory with t and calling B.
            if (composer.l()) {
                composer.t(factory)
            } else {
                composer.B()
            }
            Updater.b(composer, policy, ComposeUiNode.Companion.f)
            Updater.b(composer, localMap, ComposeUiNode.Companion.e)
            val setCompositeKeyHash = ComposeUiNode.Companion.g
            // The key hash is written only when composer.l() is true or the stored value differs
            // from compositeKeyHash.
            if (composer.l() || composer.f() != compositeKeyHash) {
                ComposeHelpers.updateCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            Updater.b(composer, modifier6, ComposeUiNode.Companion.d)
            val icon = filter.icon
            // The tint uses the same rule as the text colour: Color.f at alpha 0.7 for a chip that
            // is neither focused nor selected, and Color.b otherwise.
            val tint: Long = if (!(focusedState.value as Boolean) && !selected) Color.c(0.7f, Color.f) else Color.b
            IconKt.b(icon, null, SizeKt.q(companion, iconSize), tint, composer, 432, 0)
            SpacerKt.a(composer, SizeKt.u(companion, 6f))
            val context: Context = AppStrings.appContext
            // Filtre türüne göre başlık kaynağı
            val titleRes = when (filter.ordinal) {
                0 -> 2131887553
                1 -> 2131887555
                2 -> 2131887554
                3 -> 2131887557
                4 -> 2131887556
                else -> throw NoWhenBranchMatchedException()
            }
            // The title is drawn at size 13 with FontWeight.r. Its colour switches under the same
            // condition as the icon tint.
            TextKt.b(
                AppStrings.getString(composer, titleRes),
                null,
                if (!(focusedState.value as Boolean) && !selected) Color.c(0.7f, Color.f) else Color.b,
                TextUnitKt.b(13),
                null,
                FontWeight.r,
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
                199680,
                0,
                131026
            )
            // composer.J() follows the row's children, and this D() is the fourth one, matching
            // the four L calls in this branch.
            composer.J()
            composer.D()
        }
        // Unit is returned whether the body ran or was skipped.
        return Unit
    }
}
