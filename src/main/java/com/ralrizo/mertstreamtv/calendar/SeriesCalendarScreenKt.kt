/*
 * Shows a month grid of upcoming episodes for the user's favorite series, built for D-pad
 * navigation, with a side panel that lists the episodes of the selected day. SeriesCalendarScreen
 * holds the month, the selected date and the loaded episodes as state. A keyed effect reloads
 * episodes from SeriesCalendarRepository whenever the month changes, and the result is grouped by
 * date so the grid and the side panel read from the same map. Focusing a DayCell selects its date,
 * and pressing Enter on a cell with episodes moves focus into the first EpisodeRow. Activating a
 * row hands its favorite to onOpenSeries.
 */
@file:JvmName("SeriesCalendarScreenKt")

package com.ralrizo.mertstreamtv.calendar

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.LocaleHelper
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.ui.theme.getThemeColor
import kotlinx.coroutines.delay
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale

/**
 * This is the entry composable: onBack runs on the system back action, and onOpenSeries receives
 * the favorite behind an activated episode row. With no series favorites it shows only an
 * empty-state message and never loads episodes.
 */
@Composable
fun SeriesCalendarScreen(onBack: () -> Unit, onOpenSeries: (RecentItem) -> Unit) {
    val context = LocalContext.current
    // Read once for the lifetime of the composition, so favorites changed elsewhere are not seen
    // until the screen is recreated; only entries whose type is "series" take part.
    val favorites = remember { PrefsHelper.getFavorites(context).filter { it.type == "series" } }
    // Falls back to the device default when no app locale is set; every month and weekday name on
    // the screen uses this locale.
    val locale = remember { LocaleHelper.getSavedLocale(context) ?: Locale.getDefault() }
    // Remembered, so the today highlight and the starting month stay fixed even if the screen
    // stays open past midnight.
    val today = remember { LocalDate.now() }
    var month by remember { mutableStateOf(YearMonth.from(today)) }
    var selected by remember { mutableStateOf(today) }
    // Holds the episodes for the whole displayed month and is replaced wholesale on every load.
    var episodes by remember { mutableStateOf<List<CalendarEpisode>>(emptyList()) }
    var loading by remember { mutableStateOf(false) }

    // Intercepts system back while this screen is composed, leaving the navigation decision to the
    // caller.
    BackHandler { onBack() }

    val initialFocusRequester = remember { FocusRequester() }
    // Focused by pressing Enter on a day cell that has episodes.
    val episodeFocusRequester = remember { FocusRequester() }

    // Keyed on emptiness rather than on the list, so this runs once when favorites exist. The
    // delay gives the grid time to compose and attach initialFocusRequester, and runCatching
    // swallows the exception requestFocus throws if the requester is still unattached.
    LaunchedEffect(favorites.isEmpty()) {
        if (favorites.isEmpty()) return@LaunchedEffect
        delay(300)
        runCatching { initialFocusRequester.requestFocus() }
    }
    // Changing month cancels the running effect and starts a new load; the loading flag drives the
    // ellipsis next to the month title.
    LaunchedEffect(month, favorites) {
        if (favorites.isEmpty()) return@LaunchedEffect
        loading = true
        episodes = SeriesCalendarRepository.load(context, favorites, month)
        loading = false
    }

    // month is reassigned first so that atDay reads the new month. For example, from March this
    // selects February 1, and nextMonth follows the same order.
    fun previousMonth() {
        month = month.minusMonths(1)
        selected = month.atDay(1)
    }

    fun nextMonth() {
        month = month.plusMonths(1)
        selected = month.atDay(1)
    }

    // Called whenever a day cell gains focus, so the side panel always follows D-pad focus.
    fun select(date: LocalDate) {
        selected = date
    }

    val gap = 10.dp

    Box(
        modifier =
            Modifier.fillMaxSize()
                .background(Brush.verticalGradient(listOf(Color(0xFF040407), Color(0xFF0C0C12))))
    ) {
        if (favorites.isEmpty()) {
            Column(
                modifier = Modifier.fillMaxSize().padding(48.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    Icons.Filled.CalendarMonth,
                    null,
                    tint = getThemeColor(),
                    modifier = Modifier.size(64.dp)
                )
                Spacer(Modifier.height(16.dp))
                Text(
                    AppStrings.get(R.string.calendar_empty_title),
                    color = Color.White,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    AppStrings.get(R.string.calendar_empty_body),
                    color = Color.White.copy(0.65f),
                    fontSize = 15.sp
                )
            }
        } else {
            // Grouping keeps the repository order within each date, and both the grid and the side
            // panel look up this one map.
            val byDate = episodes.groupBy { it.date }
            BoxWithConstraints(
                modifier = Modifier.fillMaxSize().padding(horizontal = 32.dp, vertical = 24.dp)
            ) {
            // Day cells are at most 130x96dp and shrink so that the week rows take three fifths of
            // the width and six weeks fit under the 80dp month header, leaving the rest to the
            // episode panel. DayCell and the blank spacers use the same size, so the columns align.
            val cellWidth = minOf(130.dp, (maxWidth * 0.6f - gap * 6) / 7)
            val cellHeight = minOf(96.dp, (maxHeight - 80.dp - gap * 5) / 6)
            Row(modifier = Modifier.fillMaxSize()) {
                // Seven cells plus six gaps are exactly the width of one week row.
                Column(modifier = Modifier.width(gap * 6 + cellWidth * 7)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        MonthArrow(Icons.Filled.ChevronLeft, onClick = { previousMonth() })
                        Spacer(Modifier.width(12.dp))
                        // The standalone form suits a month shown on its own; replaceFirstChar
                        // capitalizes names that some locales return in lowercase.
                        val monthName =
                            month.month
                                .getDisplayName(TextStyle.FULL_STANDALONE, locale)
                                .replaceFirstChar { it.titlecase(locale) }
                        Text(
                            "$monthName ${month.year}",
                            modifier = Modifier.weight(1f),
                            color = Color.White,
                            fontSize = 22.sp,
                            fontWeight = FontWeight.Bold
                        )
                        // Shown only while a month load is in progress.
                        if (loading) {
                            Text("…", color = getThemeColor(), fontSize = 22.sp)
                        }
                        Spacer(Modifier.width(12.dp))
                        MonthArrow(Icons.Filled.ChevronRight, onClick = { nextMonth() })
                    }
                    Spacer(Modifier.height(gap))
                    Row(horizontalArrangement = Arrangement.spacedBy(gap)) {
                        // values() runs Monday to Sunday, which matches the Monday-based offset
                        // used to lay out the days below.
                        DayOfWeek.values().forEach { day ->
                            Text(
                                day.getDisplayName(TextStyle.SHORT, locale),
                                color = Color.White.copy(0.55f),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                maxLines = 1,
                                modifier = Modifier.width(cellWidth)
                            )
                        }
                    }
                    Spacer(Modifier.height(6.dp))
                    // Monday-based offset of the first day of the month.
                    val leading = month.atDay(1).dayOfWeek.value - 1
                    // This is the ceiling of (leading + days) / 7. A 31-day month starting on
                    // Sunday has leading 6 and needs (6 + 31 + 6) / 7 = 6 rows, while a 28-day
                    // month starting on Monday needs 4.
                    val rowsCount = (leading + month.lengthOfMonth() + 6) / 7
                    Column(verticalArrangement = Arrangement.spacedBy(gap)) {
                        repeat(rowsCount) { row ->
                            Row(horizontalArrangement = Arrangement.spacedBy(gap)) {
                                repeat(7) { col ->
                                    val day = row * 7 + col - leading + 1
                                    // Maps a grid slot to a day of the month. With leading 2, row
                                    // 0 col 0 gives 0 + 0 - 2 + 1 = -1 and stays blank, while col
                                    // 2 gives day 1. Slots past lengthOfMonth also become blank
                                    // spacers.
                                    if (day in 1..month.lengthOfMonth()) {
                                        val date = month.atDay(day)
                                        // Only one cell carries initialFocusRequester: today when
                                        // the current month is shown, and day 1 in any other
                                        // month.
                                        DayCell(
                                            width = cellWidth,
                                            height = cellHeight,
                                            date = date,
                                            episodes = byDate[date].orEmpty(),
                                            isToday = date == today,
                                            isSelected = date == selected,
                                            requester =
                                                if (
                                                    date ==
                                                        if (month == YearMonth.from(today)) today
                                                        else month.atDay(1)
                                                ) {
                                                    initialFocusRequester
                                                } else {
                                                    null
                                                },
                                            onEnter = {
                                                runCatching { episodeFocusRequester.requestFocus() }
                                            },
                                            onFocus = { select(date) }
                                        )
                                    } else {
                                        // Blank slots take the same size as a day cell so the
                                        // columns stay aligned under the weekday labels.
                                        Spacer(Modifier.size(cellWidth, cellHeight))
                                    }
                                }
                            }
                        }
                    }
                }

                Spacer(Modifier.width(28.dp))

                Column(modifier = Modifier.weight(1f).fillMaxHeight()) {
                    // selected moves with focus, so this panel shows the focused day's episodes,
                    // or the first of the month after an arrow press.
                    val dayEpisodes = byDate[selected].orEmpty()
                    val dayName =
                        selected.dayOfWeek
                            .getDisplayName(TextStyle.FULL, locale)
                            .replaceFirstChar { it.titlecase(locale) }
                    // Uses the format form rather than the standalone form, since here the month
                    // follows a day number.
                    val monthName =
                        selected.month
                            .getDisplayName(TextStyle.FULL, locale)
                            .replaceFirstChar { it.titlecase(locale) }
                    Text(
                        "$dayName ${selected.dayOfMonth} $monthName",
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(Modifier.height(12.dp))
                    if (dayEpisodes.isEmpty()) {
                        Text(
                            AppStrings.get(R.string.calendar_no_episodes),
                            color = Color.White.copy(0.55f),
                            fontSize = 15.sp
                        )
                    } else {
                        // Composed only when the day has episodes, so episodeFocusRequester is
                        // attached only then. DayCell's check for episodes keeps Enter from
                        // requesting focus on a row that is absent.
                        LazyColumn(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.spacedBy(gap)
                        ) {
                            // The key combines series id, season and episode, and LazyColumn
                            // requires each key to be unique within the list.
                            items(dayEpisodes, key = { "${it.favorite.id}_${it.season}_${it.episode}" }) { episode ->
                                EpisodeRow(
                                    episode = episode,
                                    requester =
                                        if (episode == dayEpisodes.first()) {
                                            // Only the first row takes the requester, so Enter on
                                            // a day cell lands at the top of the list.
                                            episodeFocusRequester
                                        } else {
                                            null
                                        },
                                    onClick = { onOpenSeries(episode.favorite) }
                                )
                            }
                        }
                    }
                    // Compose requires a weight above zero. The tiny value leaves nearly all free
                    // space to the LazyColumn while still pinning the disclaimer to the bottom,
                    // and with no episodes the full weight pushes it down.
                    Spacer(Modifier.weight(if (dayEpisodes.isEmpty()) 1f else 0.0001f))
                    Text(
                        AppStrings.get(R.string.calendar_disclaimer),
                        color = Color.White.copy(0.4f),
                        fontSize = 11.sp
                    )
                }
            }
            }
        }
    }
}

/**
 * A round button for switching months. onKeyEvent handles Enter-like keys and returns true to
 * consume them, while clickable covers pointer clicks. clickable and focusable share src, so the
 * focused colors track real focus.
 */
@Composable
private fun MonthArrow(vector: ImageVector, onClick: () -> Unit) {
    val src = remember { MutableInteractionSource() }
    val focused by src.collectIsFocusedAsState()
    Box(
        modifier =
            Modifier.size(44.dp)
                .clip(RoundedCornerShape(50))
                .background(if (focused) Color.White else Color.White.copy(0.08f))
                .onKeyEvent {
                    if (it.key.isEnter()) {
                        if (it.type == KeyEventType.KeyDown) onClick()
                        true
                    } else {
                        false
                    }
                }
                .clickable(src, null, onClick = onClick)
                .focusable(interactionSource = src),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            vector,
            null,
            modifier = Modifier.size(28.dp),
            tint = if (focused) Color.Black else Color.White
        )
    }
}

/**
 * One day of the grid, which is focusable but not clickable. Gaining focus reports onFocus, and
 * Enter is consumed only when the day has episodes; otherwise it passes on. The optional requester
 * lets the screen give this cell initial focus.
 */
@Composable
private fun DayCell(
    width: Dp,
    height: Dp,
    date: LocalDate,
    episodes: List<CalendarEpisode>,
    isToday: Boolean,
    isSelected: Boolean,
    requester: FocusRequester?,
    onEnter: () -> Unit,
    onFocus: () -> Unit
) {
    val src = remember { MutableInteractionSource() }
    val focused by src.collectIsFocusedAsState()
    val shape = RoundedCornerShape(12.dp)
    // The first episode's poster becomes the cell background. This is null when the day is empty
    // or that poster path is blank.
    val poster = episodes.firstOrNull()?.let { posterUrl(it.poster) }
    // For the border, focus wins with 3dp white. A selected cell gets 3dp in the theme color, and
    // today alone gets 1.5dp in the theme color; any other cell gets 0dp transparent. Focus also
    // scales the cell by 1.06.
    Box(
        modifier =
            Modifier.size(width, height)
                .scale(if (focused) 1.06f else 1f)
                .clip(shape)
                .background(Color.White.copy(0.05f))
                .border(
                    width =
                        if (focused || isSelected) 3.dp else if (isToday) 1.5.dp else 0.dp,
                    color =
                        if (focused) Color.White
                        else if (!isSelected && !isToday) Color.Transparent
                        else getThemeColor(),
                    shape = shape
                )
                .then(if (requester != null) Modifier.focusRequester(requester) else Modifier)
                .onFocusChanged { if (it.isFocused) onFocus() }
                .onKeyEvent {
                    // Without episodes the key falls through, so Enter on an empty day does
                    // nothing here. Focus moves on the key's release: moved on the press, the
                    // release would reach the episode row and open it at once.
                    if (it.key.isEnter() && episodes.isNotEmpty()) {
                        if (it.type == KeyEventType.KeyUp) onEnter()
                        true
                    } else {
                        false
                    }
                }
                .focusable(interactionSource = src)
    ) {
        if (poster != null) {
            AsyncImage(
                model = poster,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // Darkens the poster so the day number and badge stay readable.
            Box(
                Modifier.fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color.Black.copy(0.65f),
                                Color.Black.copy(0.15f),
                                Color.Black.copy(0.55f)
                            )
                        )
                    )
            )
        }
        Text(
            date.dayOfMonth.toString(),
            modifier = Modifier.align(Alignment.TopStart).padding(8.dp),
            color = if (isToday) getThemeColor() else Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )
        // The count badge appears only for two or more episodes; a single episode is shown by its
        // poster alone.
        if (episodes.size > 1) {
            Text(
                episodes.size.toString(),
                modifier =
                    Modifier.align(Alignment.BottomEnd)
                        .padding(6.dp)
                        .clip(CircleShape)
                        .background(getThemeColor())
                        .padding(horizontal = 8.dp, vertical = 2.dp),
                color = Color.Black,
                fontSize = 11.sp,
                fontWeight = FontWeight.Black
            )
        }
    }
}

/**
 * One episode in the side panel, showing a poster, the series name and a season/episode label.
 * Enter or a click calls onClick, and focus inverts the row to dark text on white.
 */
@Composable
internal fun EpisodeRow(
    episode: CalendarEpisode,
    requester: FocusRequester? = null,
    onClick: () -> Unit
) {
    val src = remember { MutableInteractionSource() }
    val focused by src.collectIsFocusedAsState()
    val shape = RoundedCornerShape(12.dp)
    Row(
        modifier =
            Modifier.fillMaxWidth()
                .clip(shape)
                .then(if (requester != null) Modifier.focusRequester(requester) else Modifier)
                .background(if (focused) Color.White else Color.White.copy(0.06f))
                .onKeyEvent {
                    if (it.key.isEnter()) {
                        if (it.type == KeyEventType.KeyDown) onClick()
                        true
                    } else {
                        false
                    }
                }
                .clickable(src, null, onClick = onClick)
                .focusable(interactionSource = src)
                .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Requests a smaller poster size than the day cells use. A null URL leaves only the
        // translucent placeholder background.
        AsyncImage(
            model = posterUrl(episode.poster, "w185"),
            contentDescription = null,
            modifier =
                Modifier.size(72.dp, 108.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.White.copy(0.08f)),
            contentScale = ContentScale.Crop
        )
        Spacer(Modifier.width(14.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                episode.favorite.name,
                color = if (focused) Color.Black else Color.White,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(Modifier.height(4.dp))
            // Produces, for example, "S2 B5 · Title"; the separator and name are dropped when the
            // episode name is blank.
            Text(
                "S${episode.season} B${episode.episode}" +
                    if (episode.name.isNotBlank()) " · ${episode.name}" else "",
                color = if (focused) Color.Black.copy(0.75f) else Color.White.copy(0.65f),
                fontSize = 13.sp,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * Treats D-pad center, Enter and numpad Enter alike, so remotes and keyboards activate items the
 * same way.
 */
private fun Key.isEnter(): Boolean =
    this == Key.DirectionCenter || this == Key.Enter || this == Key.NumPadEnter

/**
 * Returns null for a null or blank path. Otherwise it appends the path directly after the size
 * segment with no separator added, so any slash has to come from path.
 */
private fun posterUrl(path: String?, size: String = "w342"): String? =
    path?.takeIf { it.isNotBlank() }?.let { "https://image.tmdb.org/t/p/$size$it" }

/** Item key of an episode row: series id, season and episode. */
fun episodeKey(episode: CalendarEpisode): Any = "${episode.favorite.id}_${episode.season}_${episode.episode}"

/** Runs onFocus when the state reports focus. */
fun invokeOnFocus(onFocus: () -> Unit, state: androidx.compose.ui.focus.FocusState) {
    if (state.isFocused) onFocus()
}

/** Episode rows of one day: the first takes the requester, a click hands on the series. */
fun buildEpisodeItems(
    items: List<*>,
    requester: FocusRequester,
    itemClick: (Any?) -> Unit,
    scope: androidx.compose.foundation.lazy.LazyListScope
) {
    val episodes = items.filterIsInstance<CalendarEpisode>()
    scope.items(episodes, key = ::episodeKey) { episode ->
        EpisodeRow(episode, if (episode == episodes.first()) requester else null) { itemClick(episode.favorite) }
    }
}

/** Moves the month state one month on and selects its first day. */
fun goToNextMonth(month: androidx.compose.runtime.MutableState<YearMonth>, selected: androidx.compose.runtime.MutableState<LocalDate>) {
    month.value = month.value.plusMonths(1)
    selected.value = month.value.atDay(1)
}

/** Selects the date whose day cell gained focus, so the side panel follows D-pad focus. */
fun selectDate(date: LocalDate, selected: androidx.compose.runtime.MutableState<LocalDate>) {
    selected.value = date
}

/** Moves the month state one month back and selects its first day. */
fun goToPreviousMonth(month: androidx.compose.runtime.MutableState<YearMonth>, selected: androidx.compose.runtime.MutableState<LocalDate>) {
    month.value = month.value.minusMonths(1)
    selected.value = month.value.atDay(1)
}

/** Asks for focus on the calendar's first focus target; true once asked. */
fun requestInitialFocus(focusRequester: FocusRequester): Boolean {
    focusRequester.requestFocus()
    return true
}
