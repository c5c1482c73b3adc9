// Stand-in for androidx.tv tv-material (not served here), handing on to Compose material3/foundation.
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

/** A border drawn around a surface; without a [shape] it follows the surface's own shape. */
data class Border(val border: BorderStroke, val shape: Shape? = null)

class SurfaceColors internal constructor(val containerColor: Color, val contentColor: Color)

object SurfaceDefaults {
    @ReadOnlyComposable
    @Composable
    fun colors(
        containerColor: Color = TvColors.surface,
        contentColor: Color = TvColors.contentColorFor(containerColor)
    ) = SurfaceColors(containerColor, contentColor)
}

@Composable
fun Surface(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    colors: SurfaceColors = SurfaceDefaults.colors(),
    content: @Composable BoxScope.() -> Unit
) {
    CompositionLocalProvider(LocalContentColor provides colors.contentColor) {
        Box(modifier.clip(shape).background(colors.containerColor, shape), propagateMinConstraints = true, content = content)
    }
}

/** androidx.tv components keep their own dark colour scheme, apart from the app's material3 theme. */
internal val TvColors = darkColorScheme()

internal val NoBorder = Border(BorderStroke(0.dp, Color.Transparent))

/** The clickable, focus-aware surface under Button and Card: scale, shape, colours and border follow focus. */
@Composable
internal fun TvClickableSurface(
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    scale: Float,
    shape: Shape,
    containerColor: Color,
    contentColor: Color,
    border: Border,
    interactionSource: MutableInteractionSource,
    content: @Composable () -> Unit
) {
    val borderModifier = if (border.border.width > 0.dp) Modifier.border(border.border, border.shape ?: shape) else Modifier
    CompositionLocalProvider(LocalContentColor provides contentColor) {
        Box(
            modifier
                .graphicsLayer { scaleX = scale; scaleY = scale }
                .then(borderModifier)
                .clip(shape)
                .background(containerColor, shape)
                .clickable(interactionSource = interactionSource, indication = null, enabled = enabled, onClick = onClick),
            propagateMinConstraints = true
        ) { content() }
    }
}

internal val DefaultCardShape = RoundedCornerShape(8.dp)
