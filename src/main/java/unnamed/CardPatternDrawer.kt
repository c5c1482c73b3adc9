/*
 * Paints a faint decorative pattern over a card's draw area, chosen by the CardPattern value and
 * tinted with the given colour at 10% alpha. Every shape is sized from the draw scope's width and
 * height or from fixed dp, so the pattern scales with the card.
 */
package unnamed

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.unit.dp
import com.ralrizo.mertstreamtv.ui.theme.CardPattern
import kotlin.NoWhenBranchMatchedException

class CardPatternDrawer(
    val color: Color,
    val pattern: CardPattern
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val c = color.copy(alpha = 0.1f)
        with(drawScope) {
            // Branches on ordinal, so the order of the CardPattern constants decides which drawing
            // each constant gets. Reordering the constants changes the mapping, and an ordinal
            // above 3 throws.
            when (pattern.ordinal) {
                0 -> {
                    // Concentric rings around the top right corner
                    val center = Offset(size.width * 0.92f, size.height * 0.08f)
                    // The radii grow by 0.16 of the width. On a 200 px wide card they are 36, 68,
                    // 100 and 132 px around x = 184, so the outer rings reach past the edges.
                    var r = size.width * 0.18f
                    repeat(4) {
                        drawCircle(color = c, radius = r, center = center, style = Stroke(width = 2.dp.toPx()))
                        r += size.width * 0.16f
                    }
                }
                1 -> {
                    // Rows of small rounded squares along the top and bottom edges
                    val dotSize = 10.dp.toPx()
                    val gap = 20.dp.toPx()
                    var x = gap / 2
                    // Each step advances dotSize plus gap, which is 30 dp between left edges. The
                    // loop test checks only the left edge, so the last dot may extend past the
                    // right side.
                    while (x < size.width) {
                        drawRoundRect(color = c, topLeft = Offset(x, 10.dp.toPx()), size = Size(dotSize, dotSize), cornerRadius = CornerRadius(3.dp.toPx(), 3.dp.toPx()))
                        // The bottom row sits 10 dp above the bottom edge, offset by the dot
                        // height.
                        drawRoundRect(color = c, topLeft = Offset(x, size.height - 10.dp.toPx() - dotSize), size = Size(dotSize, dotSize), cornerRadius = CornerRadius(3.dp.toPx(), 3.dp.toPx()))
                        x += gap + dotSize
                    }
                }
                2 -> {
                    // Tilted rounded rectangles: (left, top, rotation in degrees)
                    val rectWidth = size.width * 0.22f
                    val rectHeight = rectWidth * 1.5f
                    val placements = listOf(
                        Triple(size.width * 0.08f, size.height * 0.12f, -12f),
                        Triple(size.width * 0.62f, size.height * 0.08f, 10f),
                        Triple(size.width * 0.3f, size.height * 0.55f, 6f),
                        Triple(size.width * 0.68f, size.height * 0.58f, -8f)
                    )
                    for ((tlX, tlY, degrees) in placements) {
                        // Rotating about the rectangle's own centre tilts it in place rather than
                        // swinging it across the card.
                        val pivot = Offset(rectWidth / 2 + tlX, rectHeight / 2 + tlY)
                        rotate(degrees = degrees, pivot = pivot) {
                            val corner = 6.dp.toPx()
                            drawRoundRect(color = c, topLeft = Offset(tlX, tlY), size = Size(rectWidth, rectHeight), cornerRadius = CornerRadius(corner, corner), style = Stroke(width = 1.5.dp.toPx()))
                        }
                    }
                }
                3 -> {
                    // 2x2 grid of rounded squares in the middle
                    val cellSize = size.width * 0.16f
                    val gap = size.width * 0.05f
                    // Centres the two columns. For width 200 the cells are 32 with a gap of 10, so
                    // startX is 100 - 37 = 63 and the grid spans 63 to 137, leaving 63 on each
                    // side.
                    val startX = size.width * 0.5f - (cellSize * 2 + gap) / 2f
                    val startY = size.height * 0.34f
                    val corner = 0.22f * cellSize
                    repeat(2) { row ->
                        repeat(2) { col ->
                            val step = cellSize + gap
                            drawRoundRect(color = c, topLeft = Offset(col * step + startX, row * step + startY), size = Size(cellSize, cellSize), cornerRadius = CornerRadius(corner, corner), style = Stroke(width = 2.dp.toPx()))
                        }
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
