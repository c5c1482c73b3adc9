/*
 * Builds a search header: a single-line text field bound to searchText, a caption, and a row of
 * three category tabs bound to selectedTab. D-pad focus moves through three requesters supplied by
 * the caller: down from the field goes to the live tab through liveRequester, up from any tab
 * returns through searchRequester, and down from any tab leaves through tabRequester. A tab is
 * selected by center, enter or a click, and Done on the keyboard calls onBack without touching any
 * state.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import android.view.KeyEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ui.theme.themeColor
import kotlin.Unit

import unnamed.StateUpdateAction

internal class PremiumFolderSearchBar(
    private val onBack: () -> Unit,
    private val searchRequester: FocusRequester,
    private val searchText: MutableState<String>,
    private val liveRequester: FocusRequester,
    private val selectedTab: MutableState<String>,
    private val tabRequester: FocusRequester,
) {

@Composable
operator fun invoke() {
                // Text stays white whether or not the field is focused; only the focused border
                // takes the theme color, and the other colors keep the Material defaults.
                val textFieldColors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.White,
                    unfocusedTextColor = Color.White,
                    focusedBorderColor = themeColor
                )
                // Each pair maps the value stored in selectedTab to the string resource id of the
                // tab's label; list order sets the on-screen order.
                val searchTab = listOf(
                    "live" to R.string.premium_folder_tab_live,
                    "movie" to R.string.premium_folder_tab_movies,
                    "series" to R.string.premium_folder_tab_series
                )

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    OutlinedTextField(
                        value = searchText.value,
                        onValueChange = remember { StateUpdateAction(16, searchText) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(searchRequester)
                            // D-pad down moves focus to the first category tab
                            .onKeyEvent {
                                // Only D-pad down on key-down is consumed; everything else returns
                                // false so the text field still handles typing and cursor keys
                                // itself.
                                if (it.type == KeyEventType.KeyDown &&
                                    it.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                                ) {
                                    // requestFocus throws if the requester is not attached to a
                                    // composed node; runCatching swallows that, so focus stays put
                                    // and the key is still consumed.
                                    runCatching { liveRequester.requestFocus() }
                                    true
                                } else {
                                    false
                                }
                            },
                        label = PremiumFoldersScreenSingletons.`lambda-9`,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(onDone = { onBack() }),
                        singleLine = true,
                        shape = RoundedCornerShape(8.dp),
                        colors = textFieldColors,
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Text(
                        text = stringResource(R.string.premium_folder_search_hint),
                        color = Color.White.copy(alpha = 0.6f),
                        fontSize = 12.sp
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // The list always has three entries, so the loop runs the same number of
                        // times on every composition and each remember keeps its slot.
                        for ((tabValue, tabLabel) in searchTab) {
                            // Shared by clickable and focusable below, so isTabFocused tracks
                            // focus of this tab only.
                            val tabInteraction = remember { MutableInteractionSource() }
                            val isTabFocused by tabInteraction.collectIsFocusedAsState()
                            // Selection is compared by stored string; if selectedTab holds any
                            // other value, no tab looks selected.
                            val isSelected = selectedTab.value == tabValue
                            val tabText = AppStrings.getString(tabLabel)
                            // Example: selectedTab is "movie" and focus is on the live tab: movie
                            // gets the theme background, live light gray, series translucent
                            // white; movie and live use black text, series white.
                            val textColor = if (isSelected || isTabFocused) Color.Black else Color.White
                            val tabFontSize = 13.sp
                            val tabFontWeight = FontWeight.Bold
                            // Only the live tab can be reached by requester, which is how D-pad
                            // down from the search field lands on it.
                            val focusModifier = if (tabValue == "live") {
                                Modifier.focusRequester(liveRequester)
                            } else {
                                Modifier
                            }
                            // Selection wins over focus, so a selected tab keeps the theme
                            // background even while focused.
                            val tabBackground = when {
                                isSelected -> themeColor
                                isTabFocused -> Color(0xFFBDBDBD)
                                else -> Color.White.copy(alpha = 0.1f)
                            }

                            Text(
                                text = tabText,
                                modifier = focusModifier
                                    .clip(CircleShape)
                                    .background(tabBackground)
                                    // Up returns to the search field, down moves on, center/enter selects the tab
                                    .onKeyEvent {
                                        // Left and right are not consumed, so the default focus
                                        // search moves between tabs in the row.
                                        if (it.type == KeyEventType.KeyDown) {
                                            when (it.nativeKeyEvent.keyCode) {
                                                KeyEvent.KEYCODE_DPAD_UP -> {
                                                    runCatching { searchRequester.requestFocus() }
                                                    true
                                                }
                                                KeyEvent.KEYCODE_DPAD_DOWN -> {
                                                    // Down leaves the row from whichever tab is focused,
                                                    // not only from the live tab.
                                                    runCatching { tabRequester.requestFocus() }
                                                    true
                                                }
                                                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                                                    // Keys and clicks write the same value, so selection
                                                    // by D-pad and by pointer ends in the same state.
                                                    selectedTab.value = tabValue
                                                    true
                                                }
                                                else -> false
                                            }
                                        } else {
                                            false
                                        }
                                    }
                                    .clickable(
                                        interactionSource = tabInteraction,
                                        indication = null,
                                        onClick = { selectedTab.value = tabValue }
                                    )
                                    .focusable(interactionSource = tabInteraction)
                                    .padding(horizontal = 16.dp, vertical = 8.dp),
                                color = textColor,
                                fontSize = tabFontSize,
                                fontWeight = tabFontWeight
                            )
                        }
                    }
                }
            }
}
