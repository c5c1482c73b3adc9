/*
 * Lays out the settings screen's language picker: a column holding one row for each entry in a
 * fixed list of eight language codes and display names. Each row owns a MutableInteractionSource.
 * Its own focus state, together with whether its code equals selectedLanguage.value, sets its
 * background, border, text colour, font weight and trailing check icon. Clicking a row runs a
 * ContextStatesLambda built from that row's code, the context, selectedLanguage and loadingState,
 * and every row shares the SettingsScreenKeyLambda predicate. The column and each row go through
 * the same node setup sequence and finish with composer.D() and composer.J().
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.BorderKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.FocusableKt
import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.interaction.FocusInteractionKt
import androidx.compose.foundation.interaction.InteractionSourceKt
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material.icons.filled.CheckKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnitKt
import kotlin.Pair
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import unnamed.ComposerOutlines
import unnamed.ContextStatesLambda
import unnamed.LayoutOutlines

internal class SettingsScreenLambda83(private val context: Context, private val selectedLanguage: MutableState<String>, private val loadingState: MutableState<Boolean>) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        if ((flags and 3) == 2 && composer.r()) {
            composer.v()
        } else {
            // The 8f value is reused as the column's arrangement gap and as the corner radius of
            // every row's clip and border, so changing it alters both.
            val spacing = 8f
            val aligned = Arrangement.i(spacing)
            val fullWidth = SizeKt.g(Modifier, 1.0f)
            val modifier = ScrollKt.c(
                SizeKt.k(fullWidth, 0.0f, 320f, 1),
                ScrollKt.b(0, composer, 1)
            )
            val policy: ColumnMeasurePolicy = ColumnKt.a(aligned, Alignment.Companion.m, composer, 6)
            val keyHash = composer.F()
            val map = composer.A()
            val columnModifier = ComposedModifierKt.d(composer, modifier)
            val factory = ComposeUiNode.Companion.b
            // When composer.s() returns null, ComposablesKt.b() runs and a NullPointerException is
            // thrown, so nothing after this point executes.
            if (composer.s() == null) {
                ComposablesKt.b()
                throw NullPointerException()
            }
            composer.q()
            // composer.l() chooses between handing the node factory to composer.t and calling
            // composer.B(); when it is true, the key-hash update below also always runs.
            if (composer.l()) {
                composer.t(factory)
            } else {
                composer.B()
            }
            Updater.b(composer, policy, ComposeUiNode.Companion.f)
            Updater.b(composer, map, ComposeUiNode.Companion.e)
            val keyHashSetter = ComposeUiNode.Companion.g
            // Otherwise the key hash is rewritten only when the value from composer.f() differs
            // from keyHash.
            if (composer.l() || composer.f() != keyHash) {
                LayoutOutlines.updateCompositeKeyHash(keyHash, composer, keyHash, keyHashSetter)
            }
            Updater.b(composer, columnModifier, ComposeUiNode.Companion.d)
            // Language code to display name.
            val nameObj = Pair("tr", "Türkçe")
            val nameObj1 = Pair("en", "English")
            val nameObj2 = Pair("de", "Deutsch")
            val nameObj3 = Pair("fr", "Français")
            val nameObj4 = Pair("es", "Español")
            val nameObj5 = Pair("bg", "Български")
            val nameObj6 = Pair("ru", "Русский")
            val nameObj7 = Pair("it", "Italiano")
            // List order is the on-screen order. Codes are matched to selectedLanguage.value by
            // exact string equality, so a stored "de" selects only the Deutsch row, while a value
            // such as "EN" or "pt" leaves every row unselected and draws no check icon.
            val iterable = listOf(
                nameObj,
                nameObj1,
                nameObj2,
                nameObj3,
                nameObj4,
                nameObj5,
                nameObj6,
                nameObj7
            )
            composer.L(-208708400)
            val iterator = iterable.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                val code = item.first
                val label = item.second
                val value = selectedLanguage.value == code
                composer.L(-1374185733)
                // Because this sits inside the loop, the slot is visited once per row, giving each
                // of the eight rows its own MutableInteractionSource. The same source feeds the
                // clickable, the focusable and FocusInteractionKt.a, whose State supplies
                // isFocused, so each row tracks its focus separately.
                var rememberedSource = composer.f()
                if (rememberedSource == Composer.Empty) {
                    rememberedSource = InteractionSourceKt.a()
                    composer.E(rememberedSource)
                }
                val focusSource: MutableInteractionSource = rememberedSource as MutableInteractionSource
                composer.D()
                val isFocusedState: State<Boolean> = FocusInteractionKt.a(focusSource, composer, 6)
                val modifier1 = SizeKt.g(Modifier, 1.0f)
                val isFocused = isFocusedState.value as Boolean
                val modifier2 = ClipKt.a(modifier1, RoundedCornerShapeKt.b(spacing))
                // Focus takes priority over selection. A focused row uses Color.c(0.15f, accent
                // colour), an unfocused selected row uses Color.White.copy(alpha = 0.05f), and any other
                // row uses Color.Transparent. For example, focusing a non-selected row gives it the
                // accent-based background, while the selected row keeps the 0.05f one.
                val backgroundColor = if (isFocused) {
                    ColorKt.getAccentColor().copy(alpha = 0.15f)
                } else if (value) {
                    Color.White.copy(alpha = 0.05f)
                } else {
                    Color.Transparent
                }
                // The 1f border uses the accent colour only while the row is focused and Color.Transparent
                // otherwise, and it is drawn with the same rounded shape as the clip.
                val modifier3 = BorderKt.a(
                    BackgroundKt.b(
                        modifier2,
                        backgroundColor,
                        RectangleShapeKt.a
                    ),
                    1f,
                    if (isFocused) ColorKt.getAccentColor() else Color.Transparent,
                    RoundedCornerShapeKt.b(spacing)
                )
                composer.L(-1374137060)
                var rememberedKeyHandler = composer.f()
                // SettingsScreenKeyLambda is a single object, so it is stored once and every row
                // receives the same key predicate.
                if (rememberedKeyHandler == Composer.Empty) {
                    rememberedKeyHandler = SettingsScreenKeyLambda
                    composer.E(rememberedKeyHandler)
                }
                val modifier4 = ComposerOutlines.keyEventModifierInGroup(
                    -1374120652,
                    composer,
                    modifier3,
                    rememberedKeyHandler as Function1<KeyEvent, Boolean>
                )
                val codeChanged = composer.K(code)
                val ctx = composer.k(context)
                val combinedKey = codeChanged or ctx
                var keyVal = composer.f()
                // The click handler is rebuilt when the check on code or on context returns true,
                // or when nothing is stored yet. selectedLanguage and loadingState are captured
                // but not checked, so a new state object alone keeps the older handler.
                if (combinedKey || keyVal == Composer.Empty) {
                    val selectAction = ContextStatesLambda(code, context, selectedLanguage, loadingState, 2)
                    composer.E(selectAction)
                    keyVal = selectAction
                }
                val lambda = keyVal as Function0<Unit>
                composer.D()
                val modifier5 = PaddingKt.h(
                    FocusableKt.c(ClickableKt.b(
                        modifier4, focusSource, null, false, null, lambda, 28),
                        false,
                        focusSource,
                        1
                    ),
                    16f,
                    12f
                )
                val policy1: RowMeasurePolicy =
                    RowKt.a(Arrangement.g, Alignment.Companion.k, composer, 54)
                val rowKeyHash = composer.F()
                val map1 = composer.A()
                val rowModifier = ComposedModifierKt.d(composer, modifier5)
                val rowFactory = ComposeUiNode.Companion.b
                if (composer.s() == null) {
                    ComposablesKt.b()
                    throw NullPointerException()
                }
                composer.q()
                if (composer.l()) {
                    composer.t(rowFactory)
                } else {
                    composer.B()
                }
                Updater.b(composer, policy1, ComposeUiNode.Companion.f)
                Updater.b(composer, map1, ComposeUiNode.Companion.e)
                val rowKeyHashSetter = ComposeUiNode.Companion.g
                if (composer.l() || composer.f() != rowKeyHash) {
                    LayoutOutlines.updateCompositeKeyHash(rowKeyHash, composer, rowKeyHash, rowKeyHashSetter)
                }
                Updater.b(composer, rowModifier, ComposeUiNode.Companion.d)
                // Text uses the accent colour when the row is focused or selected, and Color.White
                // only when neither holds. Weight follows selection alone, so moving focus to
                // another row changes its colour but not its weight.
                val textColor = if (!isFocused && !value) {
                    Color.White
                } else {
                    ColorKt.getAccentColor()
                }
                val weight = if (value) {
                    FontWeight.Bold
                } else {
                    FontWeight.Normal
                }
                TextKt.b(label, null, textColor, TextUnitKt.b(14), null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131026)
                composer.L(-551873303)
                // Only the row whose code matches selectedLanguage.value gets the 18f check icon
                // in accent colour, and since the eight codes are distinct, at most one icon
                // appears.
                if (value) {
                    val vector: ImageVector = CheckKt.a()
                    val color = ColorKt.getAccentColor()
                    IconKt.b(vector, null, SizeKt.q(Modifier, 18f), color, composer, 432, 0)
                }
                composer.D()
                // Each iteration ends with composer.D() and composer.J(), mirroring the pair that
                // follows the loop for the column.
                composer.J()
            }
            composer.D()
            composer.J()
        }
    }
}
