/*
 * Draws a centred column that holds a dimmed hint line, a spacer and a masked password field whose
 * scale follows its own focus state. The focus flag, submit action, key handler, keyboard action
 * and text-change callback are each kept across recompositions and rebuilt only when the guard
 * around them says so. The submit action is the shared core: both the key handler and the keyboard
 * action wrap it, so rebuilding it also rebuilds them. The two focus requesters let outside code
 * move focus into this field, and let the key handler move it on.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import androidx.compose.animation.core.AnimateAsStateKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.OutlinedTextFieldKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ScaleKt
import androidx.compose.ui.focus.FocusChangedModifierKt
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusRequesterModifierKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.KeyInputModifierKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnitKt
import com.ralrizo.mertstreamtv.ui.theme.ColorKt
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import unnamed.ClickActionHandler
import unnamed.SettingsActionHandler2
import unnamed.StateUpdateLambda
import unnamed.UiHelpers

internal class PasswordFieldContent(
    private val context: Context,
    private val focusRequester: FocusRequester,
    private val textState: MutableState<String>,
    private val busyState: MutableState<Boolean>,
    private val errorState: MutableState<String>,
    private val nextFocusRequester: FocusRequester
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The column is rebuilt unless the low two bits of changed are exactly 2 and composer.r()
        // is true, in which case the else branch runs instead.
        if ((changed and 3) != 2 || !composer.r()) {
            val measurePolicy = ColumnKt.a(Arrangement.c, Alignment.Companion.n, composer, 48)
            val compositeKeyHash = composer.F()
            val localMap = composer.A()
            val baseModifier = Modifier.Companion.j
            val columnModifier = ComposedModifierKt.d(composer, baseModifier)
            val nodeFactory = ComposeUiNode.Companion.b
            if (composer.s() == null) ComposablesKt.b()
            composer.q()
            if (composer.l()) composer.t(nodeFactory)
            else composer.B()
            Updater.b(composer, measurePolicy, ComposeUiNode.Companion.f)
            Updater.b(composer, localMap, ComposeUiNode.Companion.e)
            val setKeyHash = ComposeUiNode.Companion.g
            if (composer.l() || composer.f() != compositeKeyHash) UiHelpers.applyCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
            Updater.b(composer, columnModifier, ComposeUiNode.Companion.d)
            // The hint comes from a string resource and is drawn centred in dimmed white above a
            // 20-unit spacer.
            val hintText = AppStrings.getString(composer, 2131887099)
            val white = Color.White
            TextKt.b(hintText, null, white.copy(alpha = 0.7f), TextUnitKt.b(13), null, null, null, 0L, null, TextAlign(3), TextUnitKt.b(18), 0, false, 0, 0, null, null, composer, 3456, 6, 129522)
            SpacerKt.a(composer, SizeKt.i(baseModifier, 20))
            composer.L(-885965369)
            var mutableState1 = composer.f()
            val empty = Composer.Companion.a
            // The focus flag starts false and is created only once, so it keeps its value across
            // recompositions.
            if (mutableState1 == empty) {
                mutableState1 = SnapshotStateKt.h(false)
                composer.E(mutableState1)
            }
            val state = mutableState1 as MutableState<Boolean>
            composer.D()
            // Enlarge the field slightly while it has focus.
            val scales = AnimateAsStateKt.b(if (state.value) 1.05f else 1.0f, null, "inputScale", composer, 3072, 22)
            composer.L(-885957891)
            val currentContext = context
            val contextChanged = composer.k(currentContext)
            var cachedSubmit = composer.f()
            val textState = this.textState
            // Submit action, recreated when the context changes.
            if (contextChanged || cachedSubmit == empty) {
                cachedSubmit = SettingsActionHandler2(currentContext, textState, busyState, errorState, 4)
                composer.E(cachedSubmit)
            }
            val function0 = cachedSubmit as Function0<Unit>
            composer.D()
            // The text is read here, during composition, so the field is redrawn each time
            // textState changes.
            val textState1 = textState.value
            val passwordVisualTransformation = PasswordVisualTransformation()
            // The modifier order matters: full width, then scale, then focus requester, so the
            // whole scaled field can be focused from outside through focusRequester.
            val focusModifier = FocusRequesterModifierKt.a(ScaleKt.a(SizeKt.g(baseModifier, 1.0f), (scales.value as Number).toFloat()), focusRequester)
            composer.L(-885908378)
            var it = composer.f()
            if (it == empty) {
                // The focus callback holds the focus flag that drives the scale and the label, and
                // it is built only once because that flag never changes identity.
                it = StateUpdateLambda(1, state)
                composer.E(it)
            }
            val function1 = it as Function1<Any?, Unit>
            composer.D()
            val focusChangeModifier = FocusChangedModifierKt.a(focusModifier, function1)
            composer.L(-885904682)
            // This is rebuilt whenever function0 is a new object, which happens after a context
            // change, so the key handler never calls an outdated submit action.
            val keyHandlerStale = composer.K(function0)
            var it2 = composer.f()
            if (keyHandlerStale || it2 == empty) {
                it2 = PasswordFieldKeyHandler(function0, nextFocusRequester)
                composer.E(it2)
            }
            val function12 = it2 as Function1<Any?, Unit>
            composer.D()
            val keyModifier = KeyInputModifierKt.a(focusChangeModifier, function12)
            val shape = RoundedCornerShapeKt.b(12)
            val outlinedTextFieldDefaults = OutlinedTextFieldDefaults.a
            val focusedBorderColor = ColorKt.getAccentColor()
            val unfocusedBorderColor = white.copy(alpha = 0.1f)
            val cursorColor = ColorKt.getAccentColor()
            // The cursor and the focused border both use the accent colour, while the unfocused
            // border and the container are faint tints of white.
            val colors = OutlinedTextFieldDefaults.c(white, white, white.copy(alpha = 0.05f), Color.Transparent, cursorColor, focusedBorderColor, unfocusedBorderColor, composer, 2147477196)
            val keyboardOptions = KeyboardOptions(8, 7, 115)
            composer.L(-885843852)
            val imeActionStale = composer.K(function0)
            var it3 = composer.f()
            // The keyboard action wraps the same submit action as the key handler, so both paths
            // lead to one submit.
            if (imeActionStale || it3 == empty) {
                it3 = ClickActionHandler(17, function0)
                composer.E(it3)
            }
            val function13 = it3 as Function1<Any?, Unit>
            composer.D()
            val keyboardActions = KeyboardActions(function13, null, null, 62)
            composer.L(-885929193)
            var it4 = composer.f()
            if (it4 == empty) {
                // The text-change callback is tied to textState and is built once, so the text
                // typed into the field lands in the same state that function0 reads.
                it4 = StateUpdateLambda(2, textState)
                composer.E(it4)
            }
            val function14 = it4 as Function1<Any?, Unit>
            composer.D()
            // The label lambda receives the focus flag, so the label can react to focus, and the
            // rounded shape with radius 12 and the colours built above are applied here.
            OutlinedTextFieldKt.b(textState1, function14, keyModifier, false, null, ComposableLambdaKt.c(696747057, PasswordFieldLabel(state), composer), null, null, null, passwordVisualTransformation, keyboardOptions, keyboardActions, true, 0, 0, shape, colors, composer, 1572912, 12582912, 1851320)
            composer.J()
            return
        }
        composer.v()
    }
}
