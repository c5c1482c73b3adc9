/*
 * Draws one chip of a horizontal league filter for the index it is given. It reads the chip's key,
 * attaches the row focus requester at that same index, and paints the fill, border and label
 * according to whether the chip is focused or equals selectedKey. Each chip keeps three handlers.
 * The key handler is built from the index and the list data. The select-key handler and the click
 * handler are both built from the key, preferences and selectedState. itemKeys and rowRequesters
 * are read at the same index, so both lists must cover every chip position.
 */
package com.ralrizo.mertstreamtv.sports

import android.content.SharedPreferences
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
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShapeKt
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
import com.ralrizo.mertstreamtv.R
import kotlinx.coroutines.CoroutineScope
import unnamed.ComposeHelpers
import unnamed.UiHelpers

// Item content of the league chip row: one focusable, clickable chip per league key.
class LeagueChipContent(
    private val itemKeys: List<String?>,
    private val selectedKey: String?,
    private val rowRequesters: List<FocusRequester>,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val favorites: List<*>,
    private val channels: List<*>,
    private val matches: List<*>,
    private val requestersById: Map<String, FocusRequester>,
    private val preferences: SharedPreferences,
    private val focusedState: MutableState<String?>,
    private val selectedState: MutableState<String?>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // dirty starts from changed and gains bits for each parameter whose bits arrived unset: 4
        // or 2 for lazyItemScope, and 32 or 16 for index, chosen by the composer's check on that
        // value.
        var dirty = changed
        if (changed and 0x6 == 0) {
            dirty = (if (composer.K(lazyItemScope)) 4 else 2) or changed
        }
        if (changed and 0x30 == 0) {
            dirty = dirty or (if (composer.h(index)) 32 else 16)
        }
        // The body is skipped only when dirty masked with 0x93 is exactly 0x92 and composer.r()
        // returns true. For example, with changed = 0 and both checks false, dirty is 18 and 18
        // and 0x93 is 18, so the chip is still drawn. The skip needs the 0x80 bit to arrive in
        // changed.
        if (dirty and 0x93 == 0x92 && composer.r()) {
            composer.v()
            return
        }
        // A null key is allowed: it is compared with selectedKey below and gets the all_sports
        // string as its label.
        val key = itemKeys[index]
        composer.L(1717993795)
        composer.L(1579436724)
        // The interaction source kept here is passed to both the clickable and the focusable
        // modifiers, and focused is derived from this same source.
        var rememberedSource = composer.f()
        if (rememberedSource == Composer.Companion.a) {
            rememberedSource = InteractionSourceKt.a()
            composer.E(rememberedSource)
        }
        val interactionSource = rememberedSource as MutableInteractionSource
        composer.D()
        val focused = FocusInteractionKt.a(interactionSource, composer, 6)
        // When selectedKey is null, the chip with a null key is the selected one.
        val isSelected = key == selectedKey
        val requester = rowRequesters[index]
        // The modifiers chain in this order: focus requester, rounded clip, background, then a
        // border of width 1. The fill checks selection before focus, so a selected chip keeps the
        // selected fill even while focused. The border switches from Color.m to Color.f when
        // either state holds.
        val chipModifier = BorderKt.a(
            BackgroundKt.b(
                ClipKt.a(
                    FocusRequesterModifierKt.a(Modifier.Companion.j, requester),
                    RoundedCornerShapeKt.a()
                ),
                if (isSelected) Color.f else if (focused.value as Boolean) ColorKt.d(
                    4290624957L
                ) else Color.c(0.05f, Color.f),
                RectangleShapeKt.a
            ),
            1f,
            if (focused.value as Boolean || isSelected) Color.f else Color.m,
            RoundedCornerShapeKt.a()
        )
        // Key handler moving focus between the chip row and the list below
        composer.L(1579471539)
        // handleKey is true when the key handler must be rebuilt. If dirty and 0x30 is 32, a
        // rebuild is forced. If those bits are 0, 0 xor 0x30 gives 48, which is greater than 32,
        // so the result depends on composer.h(index). If the bits are 16, the xor gives 32 and the
        // index counts as unchanged. A true result for scope, listState or any of the five
        // captured collections also forces a rebuild.
        val handleKey = ((((dirty and 0x70) xor 0x30) > 32 && composer.h(index)) || dirty and 0x30 == 32) or
            composer.k(scope) or composer.K(listState) or composer.k(rowRequesters) or
            composer.k(favorites) or composer.k(channels) or composer.k(matches) or
            composer.k(requestersById)
        var rememberedKeyHandler = composer.f()
        // A new handler is built when a tracked input has changed or when the slot still holds
        // Composer.Companion.a. Otherwise the stored handler is reused.
        if (handleKey || rememberedKeyHandler == Composer.Companion.a) {
            rememberedKeyHandler = `SportsGuideScreenKt$SportsGuideScreen$7$5$1$1$1$1`(
                index, favorites, matches, scope, listState, rowRequesters, focusedState, channels, requestersById
            )
            composer.E(rememberedKeyHandler)
        }
        val keyHandler = rememberedKeyHandler as (KeyEvent) -> Boolean
        composer.D()
        val keyModifier = KeyInputModifierKt.b(chipModifier, keyHandler)
        composer.L(1579521973)
        // The select handler and the click handler below use the same rebuild test, a change in
        // preferences or key, and both capture the same key, preferences and selectedState.
        val selectLeagueChip = composer.k(preferences) or composer.K(key)
        var rememberedSelectHandler = composer.f()
        if (selectLeagueChip || rememberedSelectHandler == Composer.Companion.a) {
            rememberedSelectHandler = `SportsGuideScreenKt$SportsGuideScreen$7$5$1$1$2$1`(key, preferences, selectedState)
            composer.E(rememberedSelectHandler)
        }
        // keyModifierInGroup adds the select handler on top of the key handler's modifier, under
        // group key 1579535109.
        val selectModifier = ComposeHelpers.keyModifierInGroup(
            1579535109,
            composer,
            keyModifier,
            rememberedSelectHandler as (KeyEvent) -> Boolean
        )
        val clickChanged = composer.k(preferences) or composer.K(key)
        var rememberedClick = composer.f()
        if (clickChanged || rememberedClick == Composer.Companion.a) {
            rememberedClick = `SportsGuideScreenKt$SportsGuideScreen$7$5$1$1$3$1`(key, preferences, selectedState)
            composer.E(rememberedClick)
        }
        val onClick = rememberedClick as () -> Unit
        composer.D()
        // The clickable and focusable modifiers share interactionSource. The padding is added
        // after the border and background, so the 14 and 7 of space fall inside them, around the
        // label.
        val rowModifier = PaddingKt.h(
            FocusableKt.c(
                ClickableKt.b(selectModifier, interactionSource, null, false, null, onClick, 28),
                false,
                interactionSource,
                1
            ),
            14f,
            7f
        )
        // Row layout node holding the chip label
        val measurePolicy = RowKt.a(Arrangement.a, Alignment.Companion.k, composer, 48)
        val compositeKeyHash = composer.F()
        val localMap = composer.A()
        val materialized = ComposedModifierKt.d(composer, rowModifier)
        val createNode = ComposeUiNode.Companion.b
        if (composer.s() == null) ComposablesKt.b()
        composer.q()
        if (composer.l()) {
            composer.t(createNode)
        } else {
            composer.B()
        }
        Updater.b(composer, measurePolicy, ComposeUiNode.Companion.f)
        Updater.b(composer, localMap, ComposeUiNode.Companion.e)
        val setCompositeKeyHash = ComposeUiNode.Companion.g
        if (composer.l() || composer.f() != compositeKeyHash) {
            UiHelpers.applyCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        Updater.b(composer, materialized, ComposeUiNode.Companion.d)
        composer.L(-1009475263)
        // A chip with a null key shows the all_sports string resource instead of a league name.
        val label = key ?: AppStrings.get(composer, R.string.all_sports)
        composer.D()
        // The label colour follows the border rule: Color.b when the chip is focused or selected,
        // otherwise Color.f at 0.7. The text size is 12 and the weight is FontWeight.r.
        TextKt.b(
            label, null,
            if (focused.value as Boolean || isSelected) Color.b else Color.c(
                0.7f,
                Color.f
            ), TextUnitKt.b(12), null,
            FontWeight.r, null, 0L, null, null,
            0L, 0, false, 1, 0, null, null, composer, 199680, 3072, 122834
        )
        composer.J()
        composer.D()
    }
}
