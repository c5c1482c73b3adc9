/*
 * Holds top-level composable lambdas used as slot content for a home screen: short gray or
 * medium-weight labels, a lock icon with bold accent-colored text, a dimmed 14sp message, and bold
 * white headings. Each lambda looks up its text through AppStrings.string when it composes, not
 * when the property is initialized. The ones typed RowScope.() -> Unit? need a RowScope receiver,
 * so only a Row-based slot can call them. The others are nullable function values.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/**
 * Identical to richHomeContent6 and richHomeContent14, so changing one label leaves the others
 * unchanged.
 */
val richHomeContent2: @Composable RowScope.() -> Unit? = { Text(AppStrings.string(R.string.live), color = Color.Gray) }

val richHomeContent3: @Composable (() -> Unit)? =
    {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // contentDescription is null, so accessibility services read only the adjacent Text.
            // spacedBy(8.dp) keeps the icon and text 8dp apart and centered vertically.
            Icon(Icons.Filled.Lock, contentDescription = null, tint = AccentColor)
            // The text is looked up by a numeric id passed straight to AppStrings.string rather
            // than by an R.string constant.
            Text(AppStrings.string(R.string.premium_only_label), color = AccentColor, fontWeight = FontWeight.Bold)
        }
    }

val richHomeContent4: @Composable (() -> Unit)? =
    { Text(AppStrings.string(R.string.premium_locked_body), color = Color.White.copy(alpha = 0.8f), fontSize = 14.sp) }

val richHomeContent5: @Composable RowScope.() -> Unit? = { Text(AppStrings.string(R.string.all_categories), fontWeight = FontWeight.Medium) }

val richHomeContent6: @Composable RowScope.() -> Unit? = { Text(AppStrings.string(R.string.live), color = Color.Gray) }

val richHomeContent7: @Composable (() -> Unit)? =
    {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(Icons.Filled.Lock, contentDescription = null, tint = AccentColor)
            Text(AppStrings.string(R.string.premium_required_title), color = AccentColor, fontWeight = FontWeight.Bold)
        }
    }

val richHomeContent8: @Composable (() -> Unit)? =
    { Text(AppStrings.string(R.string.premium_feature_body), color = Color.White.copy(alpha = 0.8f), fontSize = 14.sp) }

val richHomeContent9: @Composable (() -> Unit)? =
    { Text(AppStrings.string(R.string.no_channels), color = Color.White, fontWeight = FontWeight.Bold) }

/**
 * The value is non-null but draws nothing, so a slot given it renders empty.
 */
val richHomeContent13: @Composable (() -> Unit)? =
    { }

val richHomeContent14: @Composable RowScope.() -> Unit? = { Text(AppStrings.string(R.string.live), color = Color.Gray) }

val richHomeContent15: @Composable (() -> Unit)? =
    { Text(AppStrings.string(R.string.no_channels_title), color = Color.White, fontWeight = FontWeight.Bold) }

val richHomeContent16: @Composable RowScope.() -> Unit? = { Text(AppStrings.string(R.string.all_categories), fontWeight = FontWeight.Medium) }

/**
 * A home section: its icon and title over its content; highlighted draws the title in the accent
 * colour. A section with no items draws nothing.
 */
@Composable
fun IconSection(title: String, icon: ImageVector, items: List<*>, highlighted: Boolean, content: @Composable () -> Unit) {
    if (items.isEmpty()) return
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, contentDescription = null, tint = AccentColor, modifier = Modifier.size(18.dp))
            Text(title, color = if (highlighted) AccentColor else Color.White, fontWeight = FontWeight.Bold)
        }
        content()
    }
}

/** A home action: the icon and label in a rounded button that takes the accent colour while focused. */
@Composable
fun HomeActionButton(icon: ImageVector, label: String, modifier: Modifier, onClick: () -> Unit) {
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(20.dp))
            .background(if (focused) AccentColor else Color.White.copy(alpha = 0.08f))
            .clickable(interactionSource = interaction, indication = null, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(icon, contentDescription = null, tint = Color.White, modifier = Modifier.size(18.dp))
        Text(label, color = Color.White, fontSize = 14.sp)
    }
}
