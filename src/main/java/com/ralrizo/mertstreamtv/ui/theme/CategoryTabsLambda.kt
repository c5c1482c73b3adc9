/*
 * Draws a black top bar and, while no category is chosen, a row of category tabs for a remote
 * control. The caller owns all the state. selectedCategory decides whether the row shows, and
 * selectedIndex marks the highlighted tab and is written on click. focusRequesters lets the caller
 * move focus to a tab. Each tab takes its scale, fill, border and text style from its own focus
 * and the shared selection.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.model.Category

/**
 * Holds the caller's state objects, so a write to selectedIndex here is seen by their owner.
 * focusRequesters is indexed by tab position and must have at least as many entries as
 * categoryNames.
 */
internal class CategoryTabsLambda(
    private val selectedCategory: MutableState<Category?>,
    private val categoryNames: List<String>,
    private val focusRequesters: List<FocusRequester>,
    private val selectedIndex: MutableIntState
) {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TopAppBar(
                title = {
                    CategoryTopBarTitle(selectedCategory = selectedCategory)()
                },
                actions = { },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Black)
            )
            // The tabs exist only while selectedCategory is null. Once a category is set, only the
            // top bar remains.
            if (selectedCategory.value == null) {
                // Category tabs
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color.Black)
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Each remember here is keyed by its loop position, so an interaction source
                    // belongs to a tab slot and not to a name.
                    categoryNames.forEachIndexed { index, name ->
                        val interactionSource =
                            remember { MutableInteractionSource() }
                        // The same source is passed to clickable and focusable below, so this flag
                        // follows the focusable's focus events.
                        val isFocused by interactionSource.collectIsFocusedAsState()
                        val isSelected = selectedIndex.intValue == index
                        // Only a focused tab that is not selected grows. For example, focusing tab
                        // 2 while tab 0 is selected animates tab 2 to 1.05, but focusing tab 0
                        // leaves it at 1.
                        val scale by animateFloatAsState(
                            targetValue =
                            if (isFocused && !isSelected) 1.05f else 1f,
                            label = "categoryTabScale"
                        )

                        // Scale comes first, so the clip, fill and border all grow with it. The
                        // requester at this index lets outside code move focus straight to this
                        // tab.
                        Box(
                            modifier = Modifier
                                .scale(scale)
                                .focusRequester(focusRequesters[index])
                                .clip(RoundedCornerShape(10.dp))
                                .background(
                                    when {
                                        // Selection wins over focus, so the selected tab keeps the
                                        // theme color even while focused, and the border rules
                                        // below never draw on it.
                                        isSelected -> themeColor

                                        isFocused ->
                                            Color.White.copy(
                                                alpha = 0.16f
                                            )

                                        else ->
                                            Color(
                                                0xFF1E1E2E
                                            )
                                    }
                                )
                                .border(
                                    width = if (isFocused && !isSelected) 2.dp else 0.dp,
                                    color = if (isFocused && !isSelected) Color.White else Color.Transparent,
                                    shape = RoundedCornerShape(10.dp)
                                )
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null
                                ) {
                                    // A click only changes selectedIndex. selectedCategory is left
                                    // alone, so the row stays on screen.
                                    selectedIndex.intValue = index
                                }
                                .focusable(
                                    interactionSource = interactionSource
                                )
                                .padding(horizontal = 22.dp, vertical = 10.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // Selected tabs get black bold text on the theme color, and the others
                            // get grey medium text.
                            Text(
                                text = name,
                                color = if (isSelected) Color.Black else Color(0xFFA0A0A0),
                                fontSize = 14.sp,
                                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium
                            )
                        }
                    }
                }
            }
        }
    }
}
