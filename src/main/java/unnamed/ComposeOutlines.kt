/*
 * Shared call sequences that the screens reach through these object names: composite key hash
 * updates of layout nodes, replace-group boundaries around a modifier or a slot read, path steps
 * and string building.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import java.util.Locale

object ComposeNodes {
    fun setKeyHash(hash: Int, composer: Composer, value: Int, setKeyHash: Function2<*, *, *>) =
        UiHelpers.applyCompositeKeyHash(hash, composer, value, setKeyHash)

    fun setCompositeKeyHash(hash: Int, composer: Composer, value: Int, setKeyHash: Function2<*, *, *>) =
        UiHelpers.applyCompositeKeyHash(hash, composer, value, setKeyHash)
}

object LayoutOutlines {
    fun updateCompositeKeyHash(hash: Int, composer: Composer, value: Int, setKeyHash: Function2<*, *, *>) =
        UiHelpers.applyCompositeKeyHash(hash, composer, value, setKeyHash)
}

object ComposerOutlines {
    // Ends the group opened for the key handler and opens the next one under key.
    fun keyEventModifierInGroup(key: Int, composer: Composer, modifier: Modifier, onKey: (KeyEvent) -> Boolean): Modifier {
        val result = modifier.onKeyEvent(onKey)
        composer.endReplaceGroup()
        composer.startReplaceGroup(key)
        return result
    }

    fun upperCaseInGroup(text: String, locale: Locale, label: String, composer: Composer, key: Int): String {
        composer.startReplaceGroup(key)
        val result = text.uppercase(locale)
        composer.endReplaceGroup()
        return result
    }
}

object ModifierHelpers {
    fun withKeyEvents(key: Int, composer: Composer, modifier: Modifier, onKey: (KeyEvent) -> Boolean): Modifier =
        ComposerOutlines.keyEventModifierInGroup(key, composer, modifier, onKey)
}

object ComposeSlots {
    fun rememberFocusRequester(composer: Composer): FocusRequester = UiHelpers.rememberFocusRequester(composer)

    // Adds one focus requester and returns the next index.
    fun appendAndIncrement(list: ArrayList<Any?>, index: Int, step: Int): Int {
        list.add(FocusRequester())
        return index + step
    }

    fun restartGroupAndRead(composer: Composer, key: Int): Any? {
        composer.endReplaceGroup()
        composer.startReplaceGroup(key)
        return composer.rememberedValue()
    }

    fun spacerAndString(companion: Modifier.Companion, width: Float, composer: Composer, key: Int, stringComposer: Composer): String =
        UiHelpers.spacerAndString(companion, width, composer, key, stringComposer)

    @Composable
    fun spacerAndString(modifier: Modifier, width: Int, key: Int): String = UiHelpers.spacerAndString(modifier, width, key)
}

object ListBuilder {
    fun addNext(list: ArrayList<Any>, index: Int, step: Int): Int {
        list.add(FocusRequester())
        return index + step
    }
}

object PathSteps {
    // Closes the current outline, starts the next one at (x, y) and draws a relative line.
    fun liftN(builder: PathBuilder, x: Float, y: Float, dx: Float, dy: Float) {
        builder.close()
        builder.moveTo(x, y)
        builder.lineToRelative(dx, dy)
    }
}

object StringUtils {
    fun buildFiveStrings(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?): StringBuilder =
        StringBuilder().append(a).append(b).append(c).append(d).append(e)

    fun concatFiveToBuilder(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?): StringBuilder = buildFiveStrings(a, b, c, d, e)
}
