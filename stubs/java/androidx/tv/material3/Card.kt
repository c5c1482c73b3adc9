// Stand-in for androidx.tv tv-material (not served here), handing on to Compose material3/foundation.
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

class CardShape internal constructor(val shape: Shape, val focusedShape: Shape)

class CardColors internal constructor(
    val containerColor: Color,
    val contentColor: Color,
    val focusedContainerColor: Color,
    val focusedContentColor: Color
)

class CardScale internal constructor(val scale: Float, val focusedScale: Float)

class CardBorder internal constructor(val border: Border, val focusedBorder: Border)

object CardDefaults {
    fun shape(shape: Shape = DefaultCardShape, focusedShape: Shape = shape) = CardShape(shape, focusedShape)

    @ReadOnlyComposable
    @Composable
    fun colors(
        containerColor: Color = TvColors.surfaceVariant,
        contentColor: Color = TvColors.contentColorFor(containerColor),
        focusedContainerColor: Color = containerColor,
        focusedContentColor: Color = TvColors.contentColorFor(focusedContainerColor)
    ) = CardColors(containerColor, contentColor, focusedContainerColor, focusedContentColor)

    fun scale(scale: Float = 1f, focusedScale: Float = 1.1f) = CardScale(scale, focusedScale)

    @ReadOnlyComposable
    @Composable
    fun border(
        border: Border = NoBorder,
        focusedBorder: Border = Border(BorderStroke(3.dp, TvColors.onSurface))
    ) = CardBorder(border, focusedBorder)
}

@Composable
fun Card(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: CardShape = CardDefaults.shape(),
    colors: CardColors = CardDefaults.colors(),
    scale: CardScale = CardDefaults.scale(),
    border: CardBorder = CardDefaults.border(),
    interactionSource: MutableInteractionSource? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    val source = interactionSource ?: remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    TvClickableSurface(
        onClick = onClick,
        modifier = modifier,
        enabled = true,
        scale = if (focused) scale.focusedScale else scale.scale,
        shape = if (focused) shape.focusedShape else shape.shape,
        containerColor = if (focused) colors.focusedContainerColor else colors.containerColor,
        contentColor = if (focused) colors.focusedContentColor else colors.contentColor,
        border = if (focused) border.focusedBorder else border.border,
        interactionSource = source
    ) {
        Column(content = content)
    }
}
