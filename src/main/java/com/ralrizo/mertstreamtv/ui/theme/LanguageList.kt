/*
 * Renders a scrollable, focusable list of eight fixed interface languages for a D-pad driven
 * screen. Each row owns an interaction source, so focus is tracked per row. Its background, text,
 * border and check mark come from whether it is focused, the selected one, or neither. Clicking a
 * row invokes a remembered SelectionClickAction built from the language code, the context and both
 * shared states.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import unnamed.SelectionClickAction

@Composable
fun LanguageList(
    context: Context,
    selectedLanguage: MutableState<String?>,
    languageState: MutableState<Boolean>
) {
    // Each code is paired with the language's own name. selectedLanguage is compared against the
    // code, so a stored value outside these eight leaves no row marked as selected.
    val languages = listOf(
        "tr" to "Türkçe",
        "en" to "English",
        "de" to "Deutsch",
        "fr" to "Français",
        "es" to "Español",
        "bg" to "Български",
        "ru" to "Русский",
        "it" to "Italiano"
    )

    // The 320 dp height cap together with verticalScroll keeps the list bounded: extra rows scroll
    // inside it instead of growing the parent.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 320.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        languages.forEach { (langCode, langName) ->
            val selected = selectedLanguage.value == langCode

            // remember runs inside forEach. Because the list and its order never change, each row
            // keeps the same source across recompositions.
            val interactionSource = remember { MutableInteractionSource() }
            // The same source is passed to clickable and focusable, so D-pad focus on a row
            // updates isFocused and redraws its highlight.
            val isFocused by interactionSource.collectIsFocusedAsState()
            // Focus takes priority over selection: a focused row that is also selected gets the
            // theme-tinted background. Color.m covers rows that are neither focused nor selected.
            val bg = when {
                isFocused -> getThemeColor().copy(alpha = 0.15f)
                selected -> Color.White.copy(alpha = 0.05f)
                else -> Color.Transparent
            }
            val textColor = if (isFocused || selected) getThemeColor() else Color.White
            // Weight marks selection only; focus changes colour but not weight.
            val fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal

            // Order matters here. clip comes before background so the rectangular fill is cut to 8
            // dp rounded corners. padding comes last so it insets the text without shrinking the
            // clickable area or the border.
            val itemModifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(bg, shape = RectangleShape)
                .border(
                    width = 1.dp,
                    color = if (isFocused) getThemeColor() else Color.Transparent,
                    shape = RoundedCornerShape(8.dp)
                )
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = remember(langCode, context) {
                        // Keyed on langCode and context, so the handler is rebuilt only when
                        // either changes. The MutableState objects are passed themselves, so the
                        // handler works with their current values.
                        SelectionClickAction(langCode, context, selectedLanguage, languageState, 0)
                    }
                )
                .focusable(interactionSource = interactionSource)
                .padding(horizontal = 16.dp, vertical = 12.dp)

            Row(
                modifier = itemModifier,
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = langName,
                    color = textColor,
                    fontSize = 14.sp,
                    fontWeight = fontWeight
                )

                // Show check icon only for selected language
                if (selected) {
                    // The check icon carries no description, so it is skipped by accessibility
                    // services.
                    Icon(
                        imageVector = Icons.Filled.Check,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = getThemeColor()
                    )
                }
            }
        }
    }
}
