/*
 * The settings rows shared by the settings screens and the player's settings panel: choice, action,
 * toggle and switch cards, value and action items, section headers and labels. Every row is a
 * focusable card that takes the theme accent (or the tone colour) as its focus outline. Callers use
 * several names for the same argument (iconTint, iconColor, themeColor; value, summary, subtitle,
 * currentValue; ...), so the cards accept each of them.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

enum class SettingsCardTone { Normal, Warning, Danger }

private fun SettingsCardTone.color(): Color? = when (this) {
    SettingsCardTone.Normal -> null
    SettingsCardTone.Warning -> Color(0xFFFFB300)
    SettingsCardTone.Danger -> Color(0xFFFF5252)
}

@Composable
private fun SettingsCardFrame(
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    accent: Color,
    selected: Boolean = false,
    content: @Composable RowScope.(focused: Boolean) -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    val shape = RoundedCornerShape(10.dp)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 3.dp)
            .alpha(if (enabled) 1f else 0.45f)
            .background(if (focused) accent.copy(alpha = 0.16f) else Color.White.copy(alpha = 0.05f), shape)
            .border(
                if (focused) 2.dp else 1.dp,
                when {
                    focused -> accent
                    selected -> accent.copy(alpha = 0.5f)
                    else -> Color.White.copy(alpha = 0.08f)
                },
                shape
            )
            .clickable(interactionSource = interactionSource, indication = null, enabled = enabled, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) { content(focused) }
}

@Composable
private fun RowScope.SettingsCardTexts(title: String, detail: String?, focused: Boolean, titleColor: Color = Color.White) {
    Column(modifier = Modifier.weight(1f)) {
        Text(title, color = titleColor, fontSize = 15.sp, fontWeight = if (focused) FontWeight.Bold else FontWeight.Medium, maxLines = 1, overflow = TextOverflow.Ellipsis)
        if (!detail.isNullOrEmpty()) {
            Text(detail, color = Color.White.copy(alpha = 0.6f), fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
    }
}

@Composable
private fun SettingsCardIcon(icon: ImageVector?, tint: Color) {
    if (icon != null) {
        Icon(icon, contentDescription = null, tint = tint, modifier = Modifier.size(22.dp))
        Spacer(Modifier.width(14.dp))
    }
}

@Composable
private fun SettingsCardSwitch(checked: Boolean, enabled: Boolean, accent: Color, onCheckedChange: (Boolean) -> Unit) {
    Spacer(Modifier.width(12.dp))
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        enabled = enabled,
        colors = SwitchDefaults.colors(checkedThumbColor = Color.White, checkedTrackColor = accent)
    )
}

/** A row that shows a setting's current choice on the right; clicking moves to the next choice. */
@Composable
fun SettingsChoiceCard(
    title: String,
    icon: ImageVector? = null,
    iconTint: Color? = null,
    value: String? = null,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    iconColor: Color? = null,
    summary: String? = null,
    subtitle: String? = null,
    currentValue: String? = null
) {
    val tint = iconTint ?: iconColor ?: themeColor
    val shown = value ?: currentValue ?: subtitle
    SettingsCardFrame(onClick, modifier, enabled, themeColor) { focused ->
        SettingsCardIcon(icon, tint)
        SettingsCardTexts(title, summary, focused)
        if (!shown.isNullOrEmpty()) {
            Spacer(Modifier.width(12.dp))
            Text(shown, color = if (focused) themeColor else Color.White.copy(alpha = 0.7f), fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

/** An option row of a choice list: [selected] marks the stored option, [primary] the first one. */
@Composable
fun SettingsChoiceCard(
    title: String,
    summary: String,
    selected: Boolean,
    primary: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    SettingsCardFrame(onClick, modifier, enabled, themeColor, selected) { focused ->
        SettingsCardTexts(title, summary, focused, if (selected || (primary && focused)) themeColor else Color.White)
        if (selected) {
            Spacer(Modifier.width(12.dp))
            Text("✓", color = themeColor, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }
    }
}

@Composable
fun SettingsActionCard(
    title: String,
    icon: ImageVector,
    iconTint: Color? = null,
    onClick: () -> Any?,
    modifier: Modifier = Modifier,
    summary: String? = null,
    enabled: Boolean = true,
    tone: SettingsCardTone = SettingsCardTone.Normal,
    themeColor: Color? = null,
    iconColor: Color? = null
) {
    val toneColor = tone.color()
    val tint = toneColor ?: iconTint ?: themeColor ?: iconColor ?: getThemeColor()
    SettingsCardFrame({ onClick() }, modifier, enabled, toneColor ?: getThemeColor()) { focused ->
        SettingsCardIcon(icon, tint)
        SettingsCardTexts(title, summary, focused, toneColor ?: Color.White)
    }
}

@Composable
fun SettingsToggleCard(
    title: String,
    icon: ImageVector,
    iconTint: Color,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    subtitle: String? = null,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    SettingsCardFrame({ onCheckedChange(!checked) }, modifier, enabled, themeColor) { focused ->
        SettingsCardIcon(icon, iconTint)
        SettingsCardTexts(title, subtitle, focused)
        SettingsCardSwitch(checked, enabled, themeColor, onCheckedChange)
    }
}

@Composable
fun showSettingsToggleCard(
    title: String,
    icon: ImageVector,
    iconTint: Color? = null,
    isChecked: Boolean? = null,
    onToggle: ((Boolean) -> Unit)? = null,
    subtitle: String? = null,
    modifier: Modifier = Modifier,
    iconColor: Color? = null,
    themeColor: Color? = null,
    checked: Boolean? = null,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    onInitialize: ((Boolean) -> Unit)? = null,
    description: String? = null
) {
    val on = isChecked ?: checked ?: false
    val change = onToggle ?: onCheckedChange ?: onInitialize ?: {}
    SettingsToggleCard(title, icon, iconTint ?: iconColor ?: themeColor ?: getThemeColor(), on, change, subtitle ?: description, modifier)
}

@Composable
fun SettingsSwitchCard(
    title: String,
    summary: String?,
    checked: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit
) {
    SettingsCardFrame({ onCheckedChange(!checked) }, modifier, enabled, themeColor) { focused ->
        SettingsCardTexts(title, summary, focused)
        SettingsCardSwitch(checked, enabled, themeColor, onCheckedChange)
    }
}

@Composable
fun SettingsSwitchItem(
    title: String,
    icon: ImageVector,
    iconTint: Color,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    subtitle: String? = null,
    modifier: Modifier = Modifier
) {
    SettingsToggleCard(title, icon, iconTint, checked, onCheckedChange, subtitle, modifier)
}

@Composable
fun SettingsValueItem(
    title: String,
    icon: ImageVector,
    iconTint: Color,
    value: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    SettingsChoiceCard(title, icon, iconTint, value, onClick, modifier)
}

@Composable
fun SettingsActionItem(
    title: String,
    icon: ImageVector,
    iconTint: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    SettingsActionCard(title, icon, iconTint, onClick, modifier)
}

/** A dialog row with its icon left and its current value (if any) under the title. */
@Composable
fun SettingsDialogItemHorizontal(
    text: String,
    subtitle: String? = null,
    icon: ImageVector,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    SettingsCardFrame(onClick, modifier, true, themeColor) { focused ->
        SettingsCardIcon(icon, if (focused) themeColor else Color.White)
        SettingsCardTexts(text, subtitle, focused)
    }
}

@Composable
fun SettingsSectionHeader(title: String) {
    Text(
        title.uppercase(),
        color = themeColor,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 1.sp,
        modifier = Modifier.fillMaxWidth().padding(start = 4.dp, top = 18.dp, bottom = 6.dp)
    )
}

@Composable
fun showSettingsLabel(text: String, modifier: Modifier? = null) {
    Text(
        text,
        color = Color.White.copy(alpha = 0.55f),
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
        modifier = (modifier ?: Modifier).fillMaxWidth().padding(start = 4.dp, top = 16.dp, bottom = 6.dp)
    )
}
