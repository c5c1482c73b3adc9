/*
 * Builds the kids mode management screen as a single composable layout, top to bottom: a row of
 * time-limit chips, an optional profile picker, a row of option tabs, and a split area with a
 * category list on the left and an item list on the right. The class only holds state objects
 * supplied by its creator, and its invoke reads and writes them directly, so every choice made
 * here is seen by any other code holding the same states. The chips and tabs write their state
 * inline, while list contents and the add and remove actions go to helper objects built from those
 * same states. While isLoading is true, the right pane shows a spinner in place of the item list.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.model.Category

import unnamed.CallbackDispatcher2
import unnamed.HubStateLambda
import unnamed.KidsModeToggleAction
import unnamed.ProfileScreenItemLambda

/**
 * Scaffold content of the kids mode management screen.
 */
class KidsModeManagementScreenContent(
    private val profiles: List<Any>,
    private val context: Context,
    private val selectedTimeLimit: MutableIntState,
    private val selectedProfile: MutableState<Any?>,
    private val options: List<String>,
    private val selectedOptionIndex: MutableIntState,
    private val categoryFilter: MutableState<String>,
    private val selectedCategory: MutableState<Category?>,
    private val selectedItems: Set<Any>,
    private val items: MutableState<List<Any>>,
    private val pendingSelection: MutableState<Boolean>,
    private val availableCategories: List<Category>,
    private val isLoading: MutableState<Boolean>
) {

    /**
     * Being an operator invoke, an instance can be called like a function with the scaffold's
     * inner padding, which is applied before the extra 16dp margin.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Labels are looked up by raw string resource id.
            Text(
                text = AppStrings.composeString(currentComposer, 2131886768),
                color = getThemeColor().copy(alpha = 0.8f),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(8.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The five limits are fixed minute values, and each chip compares its own value
                // with the shared state. For example, tapping the 60 chip sets selectedTimeLimit
                // to 60, and on recomposition only that chip matches, so it alone is painted as
                // selected.
                listOf(0, 30, 60, 120, 180).forEach { limitValue ->
                    val timeLimitValue = limitValue.toInt()
                    val isSelected = selectedTimeLimit.intValue == timeLimitValue
                    // Calls to remember inside this loop are tracked by their position in it, and
                    // because the list is constant each chip keeps the same interaction source
                    // across recompositions.
                    val mbInteractionSource = remember { MutableInteractionSource() }
                    val isFocusedResult = mbInteractionSource.collectIsFocusedAsState()
                    val isFocused = isFocusedResult.value
                    // A focused chip gets the same theme background and black text as the selected
                    // one, so moving focus with keys or a remote is visible before anything is
                    // clicked.
                    val bgColor = if (isSelected || isFocused) getThemeColor() else Color.White.copy(alpha = 0.08f)
                    val textColor = if (isSelected || isFocused) Color.Black else Color.White
                    
                    // Passing indication = null turns off the ripple, so the background colour
                    // computed above is the only visual feedback for focus and selection.
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(20.dp))
                            .background(bgColor)
                            .clickable(
                                interactionSource = mbInteractionSource,
                                indication = null
                            ) { selectedTimeLimit.intValue = timeLimitValue }
                            .padding(horizontal = 14.dp, vertical = 8.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Zero uses a string resource label, and every other value shows as the
                        // number followed by "dk", so 120 renders as "120 dk".
                        Text(
                            text = if (timeLimitValue == 0) AppStrings.composeString(currentComposer, 2131886769) else "$timeLimitValue dk",
                            color = textColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
            Spacer(Modifier.height(20.dp))
            // The profile picker, its label and the spacers around it appear only when there are
            // at least two profiles, and with zero or one profile this whole block is skipped.
            if (profiles.size > 1) {
                Text(
                    text = AppStrings.composeString(currentComposer, 2131887381),
                    color = getThemeColor().copy(alpha = 0.8f),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(8.dp))
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The LazyRow items are added by ProfileScreenItemLambda, invoked with this
                    // list scope, the profiles and the selectedProfile state. The leading 11 is
                    // passed through unchanged.
                    ProfileScreenItemLambda(11, profiles, selectedProfile).invoke(this)
                }
                Spacer(Modifier.height(16.dp))
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // selectedOptionIndex holds a position in options rather than the option text, so
                // it stays meaningful only while the list keeps its order. An empty options list
                // yields an empty row.
                options.forEachIndexed { index, option ->
                    val isSelected = selectedOptionIndex.intValue == index
                    val mbInteractionSource = remember { MutableInteractionSource() }
                    val isFocused = mbInteractionSource.collectIsFocusedAsState().value
                    
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(20.dp))
                            .background(if (isSelected || isFocused) getThemeColor() else Color.White.copy(alpha = 0.08f))
                            .clickable(
                                interactionSource = mbInteractionSource,
                                indication = null
                            ) { selectedOptionIndex.intValue = index }
                            .padding(horizontal = 16.dp, vertical = 8.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Text(
                            text = option,
                            color = if (isSelected || isFocused) Color.Black else Color.White,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
            Spacer(Modifier.height(16.dp))
            // After the fixed 16dp spacer, the remaining width is shared 35 to 65 between the
            // category list and the item pane.
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Start
            ) {
                LazyColumn(
                    modifier = Modifier.weight(0.35f).fillMaxHeight(),
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // HubStateLambda fills the category list inside this LazyColumn scope, taking
                    // the categoryFilter and selectedCategory states, so picking a category there
                    // changes what the right pane reads below.
                    HubStateLambda(categoryFilter, selectedCategory, 1).invoke(this)
                }
                Spacer(Modifier.width(16.dp))
                Column(modifier = Modifier.weight(0.65f).fillMaxHeight()) {
                    val activeCat = selectedCategory.value
                    // The add and remove buttons need both a selected category and at least one
                    // item. With no category, or an empty items list, the row is not shown at all.
                    if (activeCat != null && items.value.isNotEmpty()) {
                        Row(
                            modifier = Modifier.padding(bottom = 10.dp),
                            horizontalArrangement = Arrangement.spacedBy(10.dp)
                        ) {
                            // Both buttons build a fresh KidsModeToggleAction on each click with
                            // the same states, differing only in the final argument (0 here, 1 for
                            // the second button). Because of this, the action sees state values as
                            // they are at click time, not as they were at composition.
                            Button(
                                onClick = {
                                    KidsModeToggleAction(
                                        context,
                                        pendingSelection,
                                        items,
                                        availableCategories,
                                        selectedProfile,
                                        selectedOptionIndex,
                                        0
                                    ).invoke()
                                }
                            ) {
                                // The button label comes from kidsModeAddButtonLambda, composed
                                // inside the button's content slot.
                                kidsModeAddButtonLambda()
                            }
                            Button(
                                onClick = {
                                    KidsModeToggleAction(
                                        context,
                                        pendingSelection,
                                        items,
                                        availableCategories,
                                        selectedProfile,
                                        selectedOptionIndex,
                                        1
                                    ).invoke()
                                }
                            ) {
                                // The button label comes from kidsModeRemoveButtonLambda, composed
                                // inside the button's content slot.
                                kidsModeRemoveButtonLambda()
                            }
                        }
                    }
                    // The loading check comes after the button row, so the add and remove buttons
                    // stay visible while loading and only the list area is swapped for the
                    // spinner.
                    if (isLoading.value) {
                        Box(Modifier.fillMaxSize(), Alignment.Center) {
                            // The spinner is centred in a box that fills the item pane.
                            CircularProgressIndicator(color = getThemeColor())
                        }
                    } else {
                        LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            // CallbackDispatcher2 fills the item list inside this LazyColumn
                            // scope. It takes the items state, the selectedItems set and the same
                            // category, profile, option and pending-selection states that the
                            // toggle actions use.
                            CallbackDispatcher2(
                                items,
                                selectedItems,
                                availableCategories,
                                context,
                                selectedOptionIndex,
                                selectedProfile,
                                pendingSelection
                            ).invoke(this)
                        }
                    }
                }
            }
        }
    }
}
