/*
 * Writes its two arguments into two captured MutableStates, with arg3 choosing what is written.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

class StateSetterLambda(
    private val arg1: MutableState<*>,
    private val arg2: MutableState<*>,
    private val arg3: Int
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (arg3) {
            // Modes 0 and 1 behave the same: arg1 is cleared to null and arg2 receives
            // Pair(offset, size). Any other mode stores the two strings directly.
            0, 1 -> {
                val offset = p1 as Offset
                val size = p2 as IntSize
                (arg1 as MutableState<Any?>).value = null
                (arg2 as MutableState<Any?>).value = Pair(offset, size)
            }
            else -> {
                val id = p1 as String
                val name = p2 as String
                (arg1 as MutableState<Any?>).value = id
                (arg2 as MutableState<Any?>).value = name
            }
        }
    }
}
