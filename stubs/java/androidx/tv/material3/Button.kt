// Stand-in for androidx.tv tv-material (not served here), handing on to Compose material3/foundation.
package androidx.tv.material3

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

class ButtonScale internal constructor(val scale: Float, val focusedScale: Float)

class ButtonShape internal constructor(val shape: Shape, val focusedShape: Shape)

class ButtonColors internal constructor(
    val containerColor: Color,
    val contentColor: Color,
    val focusedContainerColor: Color,
    val focusedContentColor: Color
)

object ButtonDefaults {
    val ContentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 10.dp)

    fun scale(scale: Float = 1f, focusedScale: Float = 1.1f) = ButtonScale(scale, focusedScale)

    fun shape(shape: Shape = CircleShape, focusedShape: Shape = shape) = ButtonShape(shape, focusedShape)

    @ReadOnlyComposable
    @Composable
    fun colors(
        containerColor: Color = TvColors.onSurface.copy(alpha = 0.8f),
        contentColor: Color = TvColors.surface,
        focusedContainerColor: Color = TvColors.onSurface,
        focusedContentColor: Color = TvColors.inverseOnSurface
    ) = ButtonColors(containerColor, contentColor, focusedContainerColor, focusedContentColor)
}

@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    scale: ButtonScale = ButtonDefaults.scale(),
    shape: ButtonShape = ButtonDefaults.shape(),
    colors: ButtonColors = ButtonDefaults.colors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    interactionSource: MutableInteractionSource? = null,
    content: @Composable RowScope.() -> Unit
) {
    val source = interactionSource ?: remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    TvClickableSurface(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        scale = if (focused) scale.focusedScale else scale.scale,
        shape = if (focused) shape.focusedShape else shape.shape,
        containerColor = if (focused) colors.focusedContainerColor else colors.containerColor,
        contentColor = if (focused) colors.focusedContentColor else colors.contentColor,
        border = NoBorder,
        interactionSource = source
    ) {
        ProvideTextStyle(androidx.compose.material3.MaterialTheme.typography.labelLarge) {
            Row(
                Modifier.defaultMinSize(minWidth = 58.dp, minHeight = 40.dp).padding(contentPadding),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                content = content
            )
        }
    }
}
