/*
 * Draws five rounded bars standing on the bottom edge of the canvas, spaced one bar width apart,
 * as a level indicator. Each invoke draws one frame from the fixed phase, so the bars only move
 * when a new drawer with a new phase is drawn.
 */
package unnamed

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import kotlin.math.abs
import kotlin.math.sin

/**
 * Canvas draw lambda for a five-bar level indicator.
 *
 * Bars are anchored to the bottom edge. When [animated] is true their heights
 * follow sine waves of [phase] with per-bar offsets; otherwise every bar uses
 * the same fixed low height.
 */
internal class AnimatedBarsDrawer(
    private val barWidthDp: Float,
    private val animated: Boolean,
    private val phase: Double,
    private val barColor: androidx.compose.ui.graphics.Color,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val barWidthPx = with(scope) { Dp(barWidthDp).toPx() }
        val barCount = 5
        val baseHeightRatio = 0.18f
        val dynamicAmplitude = 0.75f

        for (index in 0 until barCount) {
            // Animated heights range from 0.25 to 1.0 of the canvas height. At phase 0, bar 0 gets
            // sin(0) = 0, giving 0.25, and bar 1 gets sin(1.3) ≈ 0.964, giving about 0.97. Static
            // bars use 0.18, which is below the animated minimum.
            val heightRatio = if (animated) {
                val d = index.toDouble()
                (abs(sin(d * 1.3 + (0.55 * d + 2.2) * phase)) * dynamicAmplitude + 0.25).toFloat()
            } else {
                baseHeightRatio
            }

            val barHeight = scope.size.height * heightRatio
            val barTop = scope.size.height - barHeight
            // The stride is two bar widths, so each gap equals the bar width. With 8px bars, bar 4
            // starts at 64px and ends at 72px.
            val left = index * (barWidthPx * 2f)

            // Rounded bar standing on the bottom edge.
            scope.drawRoundRect(
                color = barColor,
                topLeft = Offset(left, barTop),
                size = Size(barWidthPx, barHeight),
                cornerRadius = CornerRadius(barWidthPx / 2f, barWidthPx / 2f),
            )
        }
    }
}
