/*
 * Updates one shared MutableIntState: cases 0 to 6 store the Int they are given, and any other
 * case adds one per call.
 */
package unnamed

import androidx.compose.runtime.MutableIntState
import coil.compose.AsyncImagePainter

class IntStateSetter(
    private val intState: MutableIntState,
    private val caseIndex: Int
) : (Any?) -> Unit {

    override fun invoke(o: Any?) {
        when (caseIndex) {
            in 0..6 -> {
                // An argument that is not an Int throws here.
                val intValue = o as Int
                intState.intValue = intValue
            }
            else -> {
                // Counts failed image loads.
                val error = o as AsyncImagePainter.State.Error
                intState.intValue = intState.intValue + 1
            }
        }
    }
}
