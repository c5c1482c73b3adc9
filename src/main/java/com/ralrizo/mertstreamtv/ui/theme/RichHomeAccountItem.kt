/*
 * Draws one account row of a lazy list from the item scope, the row index, the composer and a
 * changed mask. It reads the account at that index, decides whether it matches currentUrl and
 * currentUser, and picks border, background and icon colours, with focus ranked above a match. One
 * MutableInteractionSource, stored across calls, is shared by the focused-state read, the
 * clickable and the focusable. Clicks run a stored RichHomeAccountAction, and only the row at
 * index 0 carries focusRequester.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.BorderKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.FocusableKt
import androidx.compose.foundation.interaction.FocusInteractionKt
import androidx.compose.foundation.interaction.InteractionSourceKt
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material.icons.filled.AccountCircleKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusRequesterModifierKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnitKt
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.api.MediaServer
import kotlin.jvm.internal.Lambda
import unnamed.UiHelpers

class RichHomeAccountItem(
    val items: List<Account>,
    val isSelected: Boolean,
    val currentUrl: String?,
    val currentUser: String?,
    val focusRequester: FocusRequester,
    val context: Context,
    val onSelect: (Account) -> Unit,
    val expandedState: MutableState<Boolean>,
    val indexState: MutableIntState,
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * Arguments arrive untyped and are cast in place, so a wrong type at any position makes the
     * cast throw before anything is drawn.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scopeArg: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val scope = scopeArg as LazyItemScope
        val index = (indexArg as Number).toInt()
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        // dirty starts as changed. When the 6 bits of changed are clear, it gains 4 or 2 from
        // composer.K(scope). Example: changed 0 with K false gives dirty 2.
        var dirty = if ((changed and 6) == 0) (if (composer.K(scope)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            // Likewise, 32 or 16 is added from composer.h(index) when the 0x30 bits are clear;
            // with h false the example reaches 18.
            dirty = dirty or (if (composer.h(index)) 32 else 16)
        }
        // Skipping needs dirty and 0x93 (147) to equal 146, meaning bits 128, 16 and 2 are set and
        // bit 1 is clear, plus composer.r() true. Bit 128 can only come from changed: changed 128
        // with K and h false gives 146, while the example's 18 always draws.
        if ((dirty and 0x93) == 146 && composer.r()) {
            composer.v()
        } else {
            val item = items.get(index)
            composer.L(787574300)
            // The account matching the current url and user is highlighted unless the flag is set
            val isSelected2 =
                if (!isSelected) PrefsHelper.isSameAccount(item.url, item.user, currentUrl, currentUser) else false
            composer.L(579596658)
            // The interaction source is created and handed to E only when the stored value is
            // identical to empty; otherwise the object returned by f is reused.
            var rememberedSource = composer.f()
            val empty = Composer.Companion.a
            if (rememberedSource === empty) {
                rememberedSource = InteractionSourceKt.a()
                composer.E(rememberedSource)
            }
            val interactionSource = rememberedSource as MutableInteractionSource
            composer.D()
            val focusedState = FocusInteractionKt.a(interactionSource, composer, 6)
            // Border is getThemeColor() when focused, else Color.f when matched, else Color.c with
            // 0.05 on Color.f. Background follows the same order with 0.15, 0.08 and 0.03, so a
            // matched, unfocused row gets Color.c(0.08f, Color.f).
            val borderColor =
                if (focusedState.value as Boolean) getThemeColor() else if (isSelected2) Color.f else Color.c(
                    0.05f,
                    Color.f
                )
            val backgroundBase: Long
            val backgroundAlpha: Float
            if (focusedState.value as Boolean) {
                backgroundBase = getThemeColor()
                backgroundAlpha = 0.15f
            } else if (isSelected2) {
                backgroundBase = Color.f
                backgroundAlpha = 0.08f
            } else {
                backgroundBase = Color.f
                backgroundAlpha = 0.03f
            }
            val backgroundColor = Color.c(backgroundAlpha, backgroundBase)
            val companion = Modifier.Companion.j
            // Only index 0 chains the FocusRequesterModifierKt modifier holding focusRequester;
            // every other row chains the plain companion instead.
            val rowModifier = SizeKt.g(companion, 1.0f)
                .Z(if (index == 0) FocusRequesterModifierKt.a(companion, focusRequester) else companion)
            val cornerRadius = 8f
            // rowModifier is wrapped by ClipKt.a, then BackgroundKt.b with backgroundColor and
            // RectangleShapeKt.a, then BorderKt.a with width 2f and borderColor. The clip and the
            // border use the same 8f corner shape.
            val borderedModifier = BorderKt.a(
                BackgroundKt.b(
                    ClipKt.a(rowModifier, RoundedCornerShapeKt.b(cornerRadius)),
                    backgroundColor,
                    RectangleShapeKt.a
                ),
                2f,
                borderColor,
                RoundedCornerShapeKt.b(cornerRadius)
            )
            composer.L(579646368)
            // actionChanged ORs composer checks on context, onSelect and item only. expandedState
            // and indexState are not checked, so a stored action keeps the instances it was built
            // with until a checked value changes.
            val actionChanged = composer.k(context) or composer.K(onSelect) or composer.K(item)
            var rememberedAction = composer.f()
            if (actionChanged || rememberedAction === empty) {
                val action = RichHomeAccountAction(context, onSelect, item, expandedState, indexState)
                composer.E(action)
                rememberedAction = action
            }
            val onClick = rememberedAction as () -> Unit
            composer.D()
            // ClickableKt.b and FocusableKt.c receive the same interactionSource that focusedState
            // was read from, so all three share one source. PaddingKt.g is chained after both.
            val clickableModifier = FocusableKt.c(
                ClickableKt.b(borderedModifier, interactionSource, null, false, null, onClick, 28),
                false,
                interactionSource,
                1
            )
            // The same 12f goes to PaddingKt.g and to the spacer after the icon.
            val padding = 12f
            val paddedModifier = PaddingKt.g(clickableModifier, padding)
            val verticalAlignment = Alignment.Companion.k
            // Row node setup first calls q. It then calls t(constructor) when composer.l() is
            // true, or B() otherwise. Policy, locals, key hash and modifier then go to Updater.b
            // or applyCompositeKeyHash in that order, the key hash only when l() is true or f
            // differs. The nested column repeats this sequence.
            val rowPolicy = RowKt.a(Arrangement.a, verticalAlignment, composer, 48)
            val rowKeyHash = composer.F()
            val rowLocals = composer.A()
            val rowMaterialized = ComposedModifierKt.d(composer, paddedModifier)
            val constructor = ComposeUiNode.Companion.b
            if (composer.s() == null) {
                ComposablesKt.b()
            }
            composer.q()
            if (composer.l()) {
                composer.t(constructor)
            } else {
                composer.B()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.f
            Updater.b(composer, rowPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.Companion.e
            Updater.b(composer, rowLocals, setLocals)
            val setKeyHash = ComposeUiNode.Companion.g
            if (composer.l() || composer.f() != rowKeyHash) {
                UiHelpers.applyCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.Companion.d
            Updater.b(composer, rowMaterialized, setModifier)
            val icon = AccountCircleKt.a()
            val iconTint = if (isSelected2) Color.f else Color.d
            IconKt.b(icon, null, SizeKt.q(companion, 24f), iconTint, composer, 432, 0)
            SpacerKt.a(composer, SizeKt.u(companion, padding))
            val columnPolicy = ColumnKt.a(Arrangement.c, Alignment.Companion.m, composer, 0)
            val columnKeyHash = composer.F()
            val columnLocals = composer.A()
            val columnMaterialized = ComposedModifierKt.d(composer, companion)
            if (composer.s() == null) {
                ComposablesKt.b()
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
                UiHelpers.applyCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            Updater.b(composer, columnMaterialized, setModifier)
            // The title falls back from name to user to the empty string, and " · " plus the
            // server kind label is appended only when serverKind is non-null. Example: name null,
            // user demo and no kind give demo.
            val displayName = item.name ?: item.user ?: ""
            val serverKind = item.serverKind
            val kindChip = if (serverKind != null) " \u00B7 " + MediaServer.serverKindLabel(serverKind) else ""
            TextKt.b(
                displayName + kindChip,
                null,
                Color.f,
                TextUnitKt.b(14),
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
                200064,
                0,
                131026
            )
            // The subtitle stays empty when url is null; otherwise it is
            // PrefsHelper.formatUrl(url).
            var subtitle = ""
            val url = item.url
            if (url != null) {
                subtitle = PrefsHelper.formatUrl(url)
            }
            TextKt.b(
                subtitle,
                null,
                Color.d,
                TextUnitKt.b(10),
                null,
                null,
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
                3456,
                0,
                131058
            )
            // The two J calls match the two node blocks opened above, column first and then row,
            // and D matches L(787574300). Every L here has one later D, so adding or removing a
            // block or group must keep these counts equal.
            composer.J()
            composer.J()
            composer.D()
        }
        return Unit
    }
}
