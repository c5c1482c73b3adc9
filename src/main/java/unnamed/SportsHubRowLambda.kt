/*
 * Adds one lazy-list item per safeList entry to the LazyListScope it is invoked with. The key,
 * content-type and composable body callbacks all read that same list, and the body also gets
 * mapped, the two dp values and defaultI2.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import com.ralrizo.mertstreamtv.sportshub.SportsHubItemsDefault2
import com.ralrizo.mertstreamtv.sportshub.SportsHubItemsDefault3
import com.ralrizo.mertstreamtv.sportshub.SportsHubItemsDefault4

class SportsHubRowLambda(
    val safeList: List<*>,
    val mapped: List<*>,
    val startDp: Float,
    val endDp: Float,
    val defaultI2: (Any?) -> Any?
) : (Any?) -> Unit {
    /**
     * The item count comes only from safeList.size, never from mapped.
     */
    override operator fun invoke(p: Any?) {
        (p as LazyListScope).items(
            safeList.size,
            SportsHubItemsDefault2(SportsHubKeySelector(10), safeList),
            SportsHubItemsDefault3(safeList),
            composableLambdaInstance(
                -632812321,
                true,
                SportsHubItemsDefault4(safeList, mapped, startDp, endDp, defaultI2)
            )
        )
    }
}
