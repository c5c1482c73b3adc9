/*
 * Places one child inside an area of fixed width, at a position read from a packed offset: it
 * clamps the x coordinate and shifts y down.
 */
package unnamed

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Constraints
import kotlin.ranges.coerceIn

class OffsetLayoutMeasurePolicy(
    private val offset: Long,
    private val inset: Float,
    private val totalWidth: Float,
    private val yOffset: Long
) : (MeasureScope, Measurable, Constraints) -> MeasureResult {

    override fun invoke(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        val placeable = measurable.measure(constraints)
        val offsetX = Offset(Float.fromBits((offset shr 32).toInt()), Float.fromBits(offset.toInt())).x
        val width = placeable.width.toFloat()
        val spaceLeft = totalWidth - width
        val margin = inset
        // With totalWidth 400, width 100 and inset 16, maxX is 284, so an offset x of 350 becomes
        // 284 and an x of 5 becomes 16. If maxX drops below 16, the range collapses to 16.
        val maxX = spaceLeft - margin
        // Keep the content inside the available width, never left of the margin.
        val x = offsetX.coerceIn(margin, if (maxX < margin) margin else maxX)
        // y is half the inset, plus the offset's y, plus the low 32 bits of yOffset.
        val y = margin / 2 + (Offset(Float.fromBits((offset shr 32).toInt()), Float.fromBits(offset.toInt())).y + (yOffset and 0xffffffffL).toInt())
        val placeableWidth = placeable.width
        val placeableHeight = placeable.height
        return scope.layout(placeableWidth, placeableHeight, emptyMap()) {
            placeable.place(x.toInt(), y.toInt())
        }
    }
}
