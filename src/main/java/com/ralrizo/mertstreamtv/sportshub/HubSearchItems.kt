/*
 * The items of HubSearchContent's list: the title, the query field, the league chips, the loading
 * row and one card per found event.
 */
package com.ralrizo.mertstreamtv.sportshub

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import kotlinx.coroutines.CoroutineScope

/** A search result's list key: the event id, which no fixed row of the list uses. */
val HubEvent.itemKey: String get() = id

@Composable
fun HubSearchTitle() {
    SectionTitle(AppStrings.composeString(R.string.sports_hub_search))
}

// Typing stores the text; non-blank text clears the chosen league chip.
@Composable
fun HubSearchField(queryState: MutableState<String>, selectedState: MutableState<String>) {
    OutlinedTextField(
        value = queryState.value,
        onValueChange = {
            queryState.value = it
            if (it.isNotBlank()) selectedState.value = ""
        },
        placeholder = hubSubtitleLambda,
        singleLine = true,
        modifier = Modifier.fillMaxWidth(),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = Color.White,
            unfocusedTextColor = Color.White,
            cursorColor = Color.White,
            focusedBorderColor = Color.White,
            unfocusedBorderColor = Color.White.copy(alpha = 0.3f),
        ),
    )
}

// One chip per known league; a chip writes its lookup query.
@Composable
fun HubSearchLeagues(selectedState: MutableState<String>, queryState: MutableState<String>) {
    LazyRow(contentPadding = PaddingValues(vertical = 4.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        items(leagueNames.size, key = { leagueNames[it].second }) { index ->
            HubSearchTeamItem(leagueNames, queryState, selectedState)(this, index)
        }
    }
}

@Composable
fun hubSearchLoadingItem() {
    CircularProgressIndicator(modifier = Modifier.size(26.dp), color = Color.White)
}

// A found event as a card that hands the event to onSelect.
@Composable
fun HubSearchItems(event: HubEvent, leagues: List<String>, onSelect: (HubEvent) -> Unit, context: Context, scope: CoroutineScope) {
    ImportantCard(event, 260f) { onSelect(event) }
}
