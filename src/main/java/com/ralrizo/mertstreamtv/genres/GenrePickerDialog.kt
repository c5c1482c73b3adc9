/*
 * Dialog listing TMDB genres for the movie or series dashboard. The first entry clears the chosen
 * genre; picking one hands it to onPick.
 */
package com.ralrizo.mertstreamtv.genres

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ui.theme.DashboardRow
import com.ralrizo.mertstreamtv.ui.theme.DialogContainerColor

@Composable
fun GenrePickerDialog(genres: List<GenreItem>, selected: GenreItem?, onDismiss: () -> Unit, onPick: (GenreItem?) -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(AppStrings.composeString(R.string.genre_categories_entry)) },
        text = {
            LazyColumn(modifier = Modifier.heightIn(max = 420.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                item { DashboardRow(AppStrings.composeString(R.string.category_all), selected == null) { onPick(null) } }
                items(genres, key = { it.id }) { genre -> DashboardRow(genre.name, genre.id == selected?.id) { onPick(genre) } }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text(AppStrings.composeString(R.string.cancel)) } },
        // dark, as the dashboard behind it, so that DashboardRow's white names stay readable
        containerColor = DialogContainerColor,
        titleContentColor = Color.White
    )
}

/**
 * Draws one genre option of the picker again, as its restart does: the name, marked while it is the
 * chosen one, with onClick on the row. changed and defaults are the masks the option was first drawn
 * with; the row is drawn alike whatever they hold.
 */
@Composable
fun genreOptionRestart(title: String, selected: Boolean, modifier: Modifier, onClick: () -> Unit, changed: Int, defaults: Int): Any {
    DashboardRow(title, selected, modifier, onClick)
    return Unit
}

/**
 * Draws the genre picker again, as its restart does: the movie (isMovie) or series genres, the one
 * with selectedId marked. A pick goes to onSelect (null for all genres) and then onConfirm. changed
 * is the mask the picker was first drawn with; it is drawn alike whatever it holds.
 */
@Composable
fun genrePickerDialogContent(isMovie: Boolean, selectedId: Int?, onSelect: (Int?) -> Unit, onConfirm: () -> Unit, onDismiss: () -> Unit, changed: Int): Any {
    val context = LocalContext.current
    val genres by produceState(emptyList<GenreItem>(), isMovie) { value = GenreRepository.genres(context, isMovie) }
    GenrePickerDialog(genres, genres.firstOrNull { it.id == selectedId }, onDismiss) { genre ->
        onSelect(genre?.id)
        onConfirm()
    }
    return Unit
}
