/*
 * Small top-level helpers that shorten repeated sequences: building text with a StringBuilder,
 * adding points to a PathBuilder, wrapping composer calls around a value, writing log lines and
 * releasing resources. They share no state and work only on their arguments. The StringBuilder
 * helpers append to a builder the caller owns, so any text already in it stays at the front of the
 * result.
 */
package unnamed

import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.layout.Measurable
import androidx.media3.common.util.Log
import androidx.recyclerview.widget.RecyclerView
import androidx.tv.material3.Border
import com.ralrizo.mertstreamtv.AppStrings
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

object UiHelpers {

/**
 * The boolean passes through unchanged. Both composer calls run first, U before L, so the caller
 * gets its value back only after both have run.
 */
fun finishBooleanGroup(b: Boolean, composer: Composer, key: Int): Boolean {
    composer.endReplaceGroup()
    composer.startReplaceGroup(key)
    return b
}

fun concat3(a: String, b: String, c: String): String = a + b + c

fun addMoveAndLine(builder: PathBuilder, x1: Float, y1: Float, x2: Float, y2: Float) {
    builder.close()
    builder.moveTo(x1, y1)
    builder.lineTo(x2, y2)
}

/**
 * Declared Nothing, so it never returns normally. The message is key followed by a, b and c with
 * no separators: key 3 with "x", "y" and "z" gives "3xyz". If PreconditionsKt.b returns, the
 * NullPointerException that follows still ends the call.
 */
fun failWithMessage(builder: StringBuilder, key: Int, a: String, b: String, c: String): Nothing {
    builder.append(key)
    builder.append(a)
    builder.append(b)
    builder.append(c)
    throw IllegalStateException(builder.toString())
}

/**
 * Shifts f by f1, scales by f2, then adds f3: f=5, f1=1, f2=2 and f3=3 give (5-1)*2+3 = 11.
 */
fun scaleOffset(f: Float, f1: Float, f2: Float, f3: Float): Float = (f - f1) * f2 + f3

/**
 * Appending the result of N(l) to the list is a side effect. The return value is just i1 + i2 and
 * does not depend on the list or the measurable.
 */
fun addMeasurableAndSum(measurable: Measurable, l: Long, list: ArrayList<Any?>, i1: Int, i2: Int): Int {
    list.add(measurable.measure(Constraints(l)))
    return i1 + i2
}

fun hashWithBorder(border: Border, i1: Int, i2: Int): Int = (border.hashCode() + i1) * i2

fun inflateLayout(container: ViewGroup, layoutRes: Int, parent: ViewGroup?, attachToRoot: Boolean): View {
    return LayoutInflater.from(container.context).inflate(layoutRes, parent, attachToRoot)
}

fun provideColor(l: Long, local: ProvidableCompositionLocal<Color>): ProvidedValue<*> {
    return local provides Color(l.toULong())
}

fun rememberFocusRequester(composer: Composer): FocusRequester {
    val requester = FocusRequester()
    composer.updateRememberedValue(requester)
    return requester
}

fun buildPath(f: Float, f1: Float, f2: Float, f3: Float): PathBuilder {
    val builder = PathBuilder()
    builder.moveTo(f, f1)
    builder.lineTo(f2, f3)
    return builder
}

fun appendIntAndString(i1: Int, s: String, builder: StringBuilder): String {
    builder.append(i1)
    builder.append(s)
    return builder.toString()
}

fun appendColorAndChar(l: Long, builder: StringBuilder, c: Char): String {
    builder.append(Color(l.toULong()))
    builder.append(c)
    return builder.toString()
}

fun stringResource(composer: Composer, key: Int, i2: Int, composer1: Composer): String {
    composer.startReplaceGroup(key)
    val result = AppStrings.string(composer1, i2)
    composer.endReplaceGroup()
    return result
}

fun spacerAndString(companion: Modifier.Companion, width: Float, composer: Composer, key: Int, stringComposer: Composer): String {
    return ComposeHelpers.spacedStringResource(companion, width, composer, key, stringComposer)
}

@Composable
fun spacerAndString(modifier: Modifier, width: Int, key: Int): String = ComposeHelpers.spacedStringResource(modifier, width, key)

fun appendRecyclerState(view: RecyclerView, builder: StringBuilder): String {
    builder.append(view.toString())
    return builder.toString()
}

fun concatStrings(a: String, b: String): String = StringBuilder(a).append(b).toString()

fun regexReplace(pattern: String, input: String, replacement: String): String = Regex(pattern).replace(input, replacement)

fun appendFloatAndChar(builder: StringBuilder, f: Float, c: Char): String {
    builder.append(f)
    builder.append(c)
    return builder.toString()
}

fun appendIntAndChar(builder: StringBuilder, i1: Int, c: Char): String {
    builder.append(i1)
    builder.append(c)
    return builder.toString()
}

fun checkedBuilder(name: String, value: String): StringBuilder = StringBuilder()

fun emitKeyedContent(key: Int, composer: Composer, i2: Int, content: Function2<*, *, *>) {
    composer.updateRememberedValue(key)
    composer.apply(i2, content as Function2<Any?, Int, Unit>)
}

fun emitKeyedContentImpl(key: Int, composer: Composer, i2: Int, content: Function2<*, *, *>) {
    composer.updateRememberedValue(key)
    composer.apply(i2, content as Function2<Any?, Int, Unit>)
}

fun putTwoEntries(value1: Int, map: HashMap<String, Int>, key1: String, value2: Int, key2: String) {
    map.put(key1, value1)
    map.put(key2, value2)
}

fun resetAndDraw(drawContext: DrawContext, l: Long) {
    drawContext.canvas.restore()
    drawContext.size = Size(Float.fromBits((l shr 32).toInt()), Float.fromBits(l.toInt()))
}

fun addMoveAndQuad(builder: PathBuilder, x1: Float, y1: Float, x2: Float, y2: Float) {
    builder.close()
    builder.moveTo(x1, y1)
    builder.reflectiveQuadTo(x2, y2)
}

// Releases the given resource; executors other than the common pool are shut down and awaited.
fun closeResource(resource: Any?) {
    // Any type not listed throws IllegalArgumentException. Branches are tried in order, so a value
    // that is AutoCloseable takes the first branch even if it would also match a later one.
    when (resource) {
        is AutoCloseable -> resource.close()
        is ExecutorService -> {
            // The common pool is shared by the whole process, so it is never shut down here. An
            // executor that has already terminated is left as it is.
            if (resource !== ForkJoinPool.commonPool()) {
                var isTerminated = resource.isTerminated
                if (!isTerminated) {
                    resource.shutdown()
                    var interrupted = false
                    // Waits in one-day slices until the executor terminates. A timeout just loops
                    // again, so this call blocks for as long as tasks keep running.
                    while (!isTerminated) {
                        try {
                            isTerminated = resource.awaitTermination(1L, TimeUnit.DAYS)
                        } catch (e: InterruptedException) {
                            // Only the first interrupt escalates to shutdownNow. Later interrupts
                            // are swallowed and the wait goes on until the executor reports that
                            // it has terminated.
                            if (!interrupted) {
                                resource.shutdownNow()
                                interrupted = true
                            }
                        }
                    }
                    // Restores the interrupt flag after the wait, so the caller can still see that
                    // an interrupt arrived.
                    if (interrupted) {
                        Thread.currentThread().interrupt()
                    }
                }
            }
        }
        is TypedArray -> resource.recycle()
        is MediaMetadataRetriever -> resource.release()
        is MediaDrm -> resource.release()
        else -> throw IllegalArgumentException()
    }
}

/**
 * The message is prefix followed by the number: "count=" and 5 give "count=5". The tag is the last
 * parameter here but the first argument to the log call.
 */
@JvmStatic
fun logInt(prefix: String, value: Int, tag: String) {
    Log.w(tag, StringBuilder(prefix).append(value).toString())
}

fun logConcat(prefix: String, message: String, tag: String) {
    Log.w(tag, StringBuilder(prefix).append(message).toString())
}

fun appendFour(builder: StringBuilder, i1: Int, a: String, b: String, c: String) {
    builder.append(i1)
    builder.append(a)
    builder.append(b)
    builder.append(c)
}

fun applyCompositeKeyHash(hash: Int, composer: Composer, value: Int, setKeyHash: Function2<*, *, *>) {
    composer.updateRememberedValue(hash)
    @Suppress("UNCHECKED_CAST")
    composer.apply(value, setKeyHash as Function2<Any?, Int, Unit>)
}

fun applyKeyHash(hash: Int, composer: Composer, value: Int, setKeyHash: Function2<*, *, *>) =
    applyCompositeKeyHash(hash, composer, value, setKeyHash)

fun setCompositeKeyHash(hash: Int, composer: Composer, value: Int, setKeyHash: Function2<*, *, *>) =
    applyCompositeKeyHash(hash, composer, value, setKeyHash)

fun updateCompositeKeyHash(hash: Int, composer: Composer, value: Int, setKeyHash: Function2<*, *, *>) =
    applyCompositeKeyHash(hash, composer, value, setKeyHash)

fun startPath(x: Float, y: Float): PathBuilder {
    val builder = PathBuilder()
    builder.moveTo(x, y)
    return builder
}

fun continuePath(builder: PathBuilder, x1: Float, y1: Float, x2: Float, y2: Float) {
    builder.lineTo(x1, y1)
    builder.horizontalLineToRelative(x2)
    builder.verticalLineToRelative(y2)
    builder.close()
}
}
