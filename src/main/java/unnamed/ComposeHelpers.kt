/*
 * Top-level helpers used by UI code. Each runs a fixed sequence of calls on a PathBuilder, a
 * Composer, a StringBuilder, SharedPreferences or key codes. None of them keeps state between
 * calls, so each result depends only on the arguments and on the order of the calls inside the
 * helper.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.ralrizo.mertstreamtv.AppStrings
import java.util.ArrayList
import java.util.Locale
import kotlin.jvm.functions.Function1

object ComposeHelpers {

/**
 * Issues g with the first point, then f with x2, n with y2 and finally b. PathBuilder records
 * nodes in call order, so reordering these calls changes the path.
 */
fun addClosedPathSegment(builder: PathBuilder, x1: Float, y1: Float, x2: Float, y2: Float) {
    builder.lineTo(x1, y1)
    builder.horizontalLineTo(x2)
    builder.verticalLineTo(y2)
    builder.close()
}

/**
 * Runs D, then L(i), then K(state), and returns K's result unchanged.
 */
fun changedBoolean(composer: Composer, i: Int, state: MutableState<*>): Boolean {
    composer.endReplaceGroup()
    composer.startReplaceGroup(i)
    return composer.changed(state)
}

/**
 * Issues two g calls, one per point, and then b. Unlike addClosedPathSegment, it uses no f or n
 * call.
 */
fun addClosedQuad(builder: PathBuilder, x1: Float, y1: Float, x2: Float, y2: Float) {
    builder.lineTo(x1, y1)
    builder.lineTo(x2, y2)
    builder.close()
}

/**
 * Starts with i instead of g and never calls b, so the builder is left open after the three calls.
 */
fun appendPathSegments(builder: PathBuilder, x1: Float, y1: Float, x2: Float, y2: Float) {
    builder.moveTo(x1, y1)
    builder.horizontalLineTo(x2)
    builder.verticalLineTo(y2)
}

/**
 * Computes (hash + seed) * multiplier with Int arithmetic, which wraps silently on overflow.
 * Float.hashCode comes from the bit pattern, so 0.0f and -0.0f give different results.
 */
fun hashCombineFloat(value: Float, seed: Int, multiplier: Int): Int {
    return (value.hashCode() + seed) * multiplier
}

/**
 * Int.hashCode is the value itself. For example, value 2, seed 5 and multiplier 31 give (2 + 5) *
 * 31 = 217.
 */
fun hashCombineInt(value: Int, seed: Int, multiplier: Int): Int {
    return (value.hashCode() + seed) * multiplier
}

/**
 * The result depends on how the Shape implementation defines hashCode, so two equal-looking shapes
 * may hash differently.
 */
fun hashCombineShape(shape: Shape, seed: Int, multiplier: Int): Int {
    return (shape.hashCode() + seed) * multiplier
}

/**
 * Appends one new FocusRequester and returns index + step. For example, index 3 and step 1 return
 * 4, and the list grows by one.
 */
fun addFocusRequester(list: ArrayList<FocusRequester>, index: Int, step: Int): Int {
    list.add(FocusRequester())
    return index + step
}

/**
 * Opens the preferences file prefsName with the given mode. Edits made through the returned editor
 * persist only once apply or commit is called on it.
 */
fun editPrefs(mode: Int, context: Context, name: String, prefsName: String): SharedPreferences.Editor {
    return context.getSharedPreferences(prefsName, mode).edit()
}

/**
 * Works like editPrefs, but the file to open is fileName.
 */
fun editNamedPrefs(name: String, prefsName: String, context: Context, fileName: String, mode: Int): SharedPreferences.Editor {
    return context.getSharedPreferences(fileName, mode).edit()
}

/**
 * Reads key from file name once, at call time, using default when the key is absent, and passes
 * the Boolean to SnapshotStateKt.h.
 */
fun rememberPrefBoolean(context: Context, name: String, mode: Int, key: String, default: Boolean): MutableState<Boolean> {
    return mutableStateOf(context.getSharedPreferences(name, mode).getBoolean(key, default))
}

/**
 * Builds the result with KeyInputModifierKt.a between the D and L(i) calls, passing modifier and
 * onKey through unchanged.
 */
fun keyInputModifier(i: Int, composer: Composer, modifier: Modifier, onKey: (KeyEvent) -> Boolean): Modifier {
    composer.endReplaceGroup()
    val result = modifier.onKeyEvent(onKey)
    composer.startReplaceGroup(i)
    return result
}

/**
 * Creates a new FocusRequester on every call. The instance returned is the same one passed to
 * composer.E.
 */
fun rememberFocusRequester(composer: Composer): FocusRequester {
    val requester = FocusRequester()
    composer.updateRememberedValue(requester)
    return requester
}

/**
 * Returns a new builder whose first call is i(x, y).
 */
fun newPathBuilder(x: Float, y: Float): PathBuilder {
    val builder = PathBuilder()
    builder.moveTo(x, y)
    return builder
}

/**
 * Runs D, then L(i), and returns composer.rememberedValue(), which may be null.
 */
fun rememberedValue(composer: Composer, i: Int): Any? {
    composer.endReplaceGroup()
    composer.startReplaceGroup(i)
    return composer.rememberedValue()
}

/**
 * Writes s, then i in decimal. For example, concatInt(7, "ch") gives "ch7".
 */
fun concatInt(i: Int, s: String): String {
    return StringBuilder(s).append(i).toString()
}

fun concatLong(l: Long, s: String): String {
    return StringBuilder(s).append(l).toString()
}

/**
 * Changes builder in place and returns its whole contents, not just the appended part. For
 * example, builder "a" with l 5 and s "x" gives "a5x".
 */
fun appendLongAndString(l: Long, s: String, builder: StringBuilder): String {
    builder.append(l)
    builder.append(s)
    return builder.toString()
}

/**
 * Calls L(i) before reading string id i1 through composer1 and calls D afterwards. This is the
 * reverse of the order in rememberedValue.
 */
fun stringResource(composer: Composer, i: Int, i1: Int, composer1: Composer): String {
    composer.startReplaceGroup(i)
    val s = AppStrings.string(composer1, i1)
    composer.endReplaceGroup()
    return s
}

/**
 * Emits through composer a Spacer of the given height in dp (the first commit's SpacerKt.a with
 * SizeKt.i, a vertical gap), then returns the string for id i read through composer1.
 */
@Suppress("UNCHECKED_CAST")
fun spacedStringResource(companion: Modifier.Companion, height: Float, composer: Composer, i: Int, composer1: Composer): String {
    val spacer: @Composable () -> Unit = { Spacer(companion.height(height.dp)) }
    (spacer as (Composer, Int) -> Unit)(composer, 0)
    return AppStrings.string(composer1, i)
}

/**
 * The fragment is appended through its toString.
 */
fun concatFragment(s: String, fragment: Fragment, s1: String): String {
    return StringBuilder(s).append(fragment).append(s1).toString()
}

/**
 * For example, concatIntPair("S", "E", 2, 5) gives "S2E5".
 */
fun concatIntPair(s: String, s1: String, i: Int, i1: Int): String {
    return StringBuilder(s).append(i).append(s1).append(i1).toString()
}

fun concatThree(s: String, s1: String, s2: String): String {
    return StringBuilder(s).append(s1).append(s2).toString()
}

fun concatFour(s: String, s1: String, s2: String, s3: String): String {
    return StringBuilder(s).append(s1).append(s2).append(s3).toString()
}

fun concatFive(s: String, s1: String, s2: String, s3: String, s4: String): String {
    return StringBuilder(s).append(s1).append(s2).append(s3).append(s4).toString()
}

/**
 * The result depends on locale; for example, Turkish maps i to a dotted capital I. L(i) runs after
 * the conversion.
 */
fun uppercaseWithCompose(s: String, locale: Locale, s1: String, composer: Composer, i: Int): String {
    val s2 = s.uppercase(locale)
    composer.startReplaceGroup(i)
    return s2
}

/**
 * Like appendLongAndString, this returns everything in builder, including text it held before the
 * call.
 */
fun appendThreeToBuilder(builder: StringBuilder, s: String, s1: String, s2: String): String {
    builder.append(s)
    builder.append(s1)
    builder.append(s2)
    return builder.toString()
}

/**
 * Returns the builder itself, not a String, so the caller can keep appending.
 */
fun newBuilderWithInt(s: String, i: Int, s1: String): StringBuilder {
    return StringBuilder(s).append(i).append(s1)
}

/**
 * Passes each of the five codes to Key_androidKt.a in order and discards every result.
 */
fun checkKeyCodes(i: Int, i1: Int, i2: Int, i3: Int, i4: Int) {
    Key(i)
    Key(i1)
    Key(i2)
    Key(i3)
    Key(i4)
}

/**
 * Like addClosedPathSegment, but with one value after the first point: g(x, y), then n(z), then b.
 */
fun addClosedLine(builder: PathBuilder, x: Float, y: Float, z: Float) {
    builder.lineTo(x, y)
    builder.verticalLineTo(z)
    builder.close()
}

@Composable
fun stringResource(id: Int): String = AppStrings.composeString(id)

@Composable
fun spacedStringResource(modifier: Modifier, width: Dp, id: Int): String {
    Spacer(modifier.width(width))
    return AppStrings.composeString(id)
}

@Composable
fun spacedStringResource(modifier: Modifier, width: Int, id: Int): String = spacedStringResource(modifier, width.dp, id)

fun keyInputModifier(modifier: Modifier, action: (KeyEvent) -> Boolean): Modifier = modifier.onKeyEvent(action)
}
