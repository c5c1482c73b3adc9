/*
 * Serves the sports hub, with each selector updating one shared `MutableState`. Updates include
 * PIN text, focus results, counters, lists, a detail screen and a menu type. Selector 2 reads a
 * Boolean state into a graphics layer, and selector 10 builds the sport filter chip row. Wrong
 * argument or state types throw `ClassCastException`.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.GraphicsLayerScope
import com.ralrizo.mertstreamtv.sportshub.HubEvent
import com.ralrizo.mertstreamtv.sportshub.HubSub
import com.ralrizo.mertstreamtv.sportshub.SportFilterChip
import com.ralrizo.mertstreamtv.ui.theme.PlayerMenuType

class HubStateLambda(
    val selector: Int,
    val state: MutableState<Any?>,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (selector) {
            // PIN field: accept at most four digits
            0 -> {
                // Same four-digit rule: invalid text is dropped and empty text is kept.
                val input = arg as String
                if (input.all { it.isDigit() } && input.length <= 4) {
                    state.value = input
                }
            }
            1 -> state.value = (arg as FocusState).a()
            // The state must be a Boolean; true passes 1.0f and false passes 0.0f.
            2 -> (arg as GraphicsLayerScope).b(if (state.value as Boolean) 1.0f else 0.0f)
            3 -> state.value = arg as HubEvent
            // count failed image loads
            4 -> state.value = (state.value as Number).toInt() + 1
            5 -> state.value = arg as List<*>
            // Wraps the event in `HubSub.Detail` rather than storing the raw event.
            6 -> state.value = HubSub.Detail(arg as HubEvent)
            7 -> state.value = arg as List<*>
            8 -> state.value = true
            9 -> state.value = (state.value as Number).toInt() + 1
            10 -> {
                val scope = arg as LazyListScope
                // Each pair holds a filter id and a number, both passed unchanged to its chip.
                val filters = listOf(
                    Pair("all", 2131886734),
                    Pair("football", 2131886736),
                    Pair("basketball", 2131886735),
                    Pair("motor", 2131886737),
                    Pair("tennis", 2131886738),
                )
                // Chips are keyed through `ItemKeyLambda(9)`, and each one shares this state.
                scope.items(filters, key = ItemKeyLambda(9)) { filter ->
                    SportFilterChip(filter, state)
                }
            }
            11 -> state.value = (arg as FocusState).b()
            12 -> state.value = arg as PlayerMenuType
            else -> state.value = (arg as FocusState).b()
        }
        return Unit
    }
}
