/*
 * The EPG guide route: channels of the account (hidden and locked categories left out, see
 * loadEpgGuide) as rows of programmes from the XMLTV guide (provider xmltv.php or the user's EPG
 * URL, loaded by EpgManager). A chip row filters by category. A row's programmes run from now
 * for the next hours, each cell as wide as its length (guideUnitSize per minute). Choosing a
 * channel hands it to onPlay; choosing a programme opens its details, from which the one on air
 * is watched and a later one gets a reminder (EpgReminderManager).
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.material3.Icon
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.api.XtreamApi
import com.ralrizo.mertstreamtv.epg.EpgManager
import com.ralrizo.mertstreamtv.epg.EpgProgram
import com.ralrizo.mertstreamtv.epg.EpgReminderManager
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Width of one minute of programme time in the guide, in dp. */
@JvmField
val guideUnitSize: Float = 4f
/** Width in dp of the channel-name column at the start of each guide row. */
const val ChannelInfoWidth: Float = 200f

/** Hours of programmes shown per row, counted from now. */
private const val GUIDE_HOURS = 6

suspend fun loadCategories(api: XtreamApi, username: String, password: String): List<Category> =
    api.getLiveCategories(username, password)

/** Live category names by id, for the category label of a row. */
suspend fun loadCategoryMap(context: android.content.Context, serverUrl: String, username: String, password: String): Map<String, String> {
    val api = com.ralrizo.mertstreamtv.api.RetrofitClient.createApi(serverUrl, username)
    return loadCategories(api, username, password).associate { it.categoryId to it.categoryName }
}

@Composable
fun EpgGuideScreen(
    url: String,
    user: String,
    pass: String,
    onBack: () -> Unit,
    onPlay: (Int, String, EpgProgram?) -> Unit
) {
    val context = LocalContext.current
    val loading = remember { mutableStateOf<Boolean?>(true) }
    val error = remember { mutableStateOf<Boolean?>(false) }
    val channels = remember { mutableStateOf<List<LiveStream>>(emptyList()) }
    val categories = remember { mutableStateOf<List<Category>>(emptyList()) }
    val categoryMap = remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    val showLocalHint = remember { mutableStateOf(false) }
    val selectedCategory = remember { mutableStateOf<String?>(null) }
    // Bumped once the XMLTV guide is in, so the rows read EpgManager again.
    val guideVersion = remember { mutableStateOf(0) }
    val detail = remember { mutableStateOf<Pair<LiveStream, EpgProgram>?>(null) }

    BackHandler { onBack() }
    LaunchedEffect(url, user, pass) {
        loadEpgGuide(url, user, context, loading, error, pass, channels, categories, categoryMap, showLocalHint)
        EpgManager.loadXmltv(context, url, user, pass)
        guideVersion.value++
    }

    val now = remember(guideVersion.value) { System.currentTimeMillis() }
    val shown = channels.value.filter { selectedCategory.value == null || it.categoryId == selectedCategory.value }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(DeepGray)
            .padding(16.dp)
    ) {
        Text(AppStrings.composeString(R.string.epg), color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        LazyRow(
            modifier = Modifier.padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            item { SelectableChip(AppStrings.composeString(R.string.all_categories), selectedCategory.value == null) { selectedCategory.value = null } }
            items(categories.value, key = { it.categoryId }) { category ->
                SelectableChip(cleanCategoryName(category.categoryName), selectedCategory.value == category.categoryId) {
                    selectedCategory.value = category.categoryId
                }
            }
        }
        when {
            loading.value == true -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = ThemeColor)
            }
            error.value == true -> GuideMessage(AppStrings.composeString(R.string.error_content_load))
            shown.isEmpty() -> GuideMessage(AppStrings.composeString(R.string.no_channels))
            else -> LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                items(shown, key = { it.streamId ?: it.hashCode() }) { stream ->
                    val programs = remember(stream, guideVersion.value) { guidePrograms(stream, now) }
                    EpgChannelGuide(stream, programs, now, { program -> detail.value = stream to program }) {
                        stream.streamId?.let { onPlay(it, decodeBase64Text(stream.name), null) }
                    }
                }
            }
        }
    }
    detail.value?.let { (stream, program) -> ProgramDialog(stream, program, onPlay) { detail.value = null } }
}

/** Programmes of a channel that have not ended yet and start within the shown hours. */
private fun guidePrograms(stream: LiveStream, now: Long): List<EpgProgram> {
    val until = now + GUIDE_HOURS * 3_600_000L
    return EpgManager.findPrograms(stream).filter { it.endMillis > now && it.startMillis < until }.sortedBy { it.startMillis }
}

/** A channel's row of the guide: its name (choosing it runs onChannel), then its programmes from now. */
@Composable
fun EpgChannelGuide(
    stream: LiveStream,
    programs: List<EpgProgram>,
    now: Long,
    onProgram: (EpgProgram) -> Unit,
    onChannel: () -> Unit
) {
    val name = decodeBase64Text(stream.name)
    Row(modifier = Modifier.fillMaxWidth().height(56.dp), verticalAlignment = Alignment.CenterVertically) {
        GuideCell(name, Modifier.width(ChannelInfoWidth.dp), bold = true, onClick = onChannel)
        if (programs.isEmpty()) {
            Text(AppStrings.composeString(R.string.no_epg_available), color = Color.Gray, fontSize = 12.sp, modifier = Modifier.padding(start = 12.dp))
        }
        Row(modifier = Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(2.dp)) {
            programs.forEach { program ->
                val minutes = ((program.endMillis - maxOf(program.startMillis, now)) / 60_000L).coerceAtLeast(10L)
                val label = timeFormat.format(Date(program.startMillis)) + "  " + EpgManager.decodeIfBase64(program.title)
                GuideCell(label, Modifier.width((minutes * guideUnitSize).dp), bold = false) { onProgram(program) }
            }
        }
    }
}

private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

@Composable
private fun GuideCell(text: String, modifier: Modifier, bold: Boolean, onClick: () -> Unit) {
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    Text(
        text = text,
        color = Color.White,
        fontSize = 13.sp,
        fontWeight = if (bold) FontWeight.SemiBold else FontWeight.Normal,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        modifier = modifier
            .height(52.dp)
            .background(if (focused) ThemeColor.copy(alpha = 0.3f) else Color.White.copy(alpha = 0.06f), RoundedCornerShape(6.dp))
            .border(1.dp, if (focused) ThemeColor else Color.Transparent, RoundedCornerShape(6.dp))
            .clickable(interactionSource = interaction, indication = null, onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 16.dp)
    )
}

/** A category chip of the guide's filter row, filled while selected and outlined while focused. */
@Composable
fun SelectableChip(text: String, selected: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    Text(
        text = text,
        color = if (selected) Color.Black else Color.White,
        fontSize = 13.sp,
        modifier = modifier
            .background(if (selected) ThemeColor else Color.White.copy(alpha = 0.08f), RoundedCornerShape(16.dp))
            .border(2.dp, if (focused) Color.White else Color.Transparent, RoundedCornerShape(16.dp))
            .clickable(interactionSource = interaction, indication = null, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp)
    )
}

@Composable
private fun GuideMessage(text: String) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(text, color = Color.Gray, fontSize = 14.sp)
    }
}

/**
 * Details of a programme, from the program-detail pieces: the one on air can be watched, a later
 * one toggles its reminder.
 */
@Composable
private fun ProgramDialog(stream: LiveStream, program: EpgProgram, onPlay: (Int, String, EpgProgram?) -> Unit, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val name = decodeBase64Text(stream.name)
    val now = System.currentTimeMillis()
    val onAir = program.startMillis <= now && now < program.endMillis
    val later = program.startMillis > now
    val shown = remember(program) {
        program.copy(title = EpgManager.decodeIfBase64(program.title), description = EpgManager.decodeIfBase64(program.description))
    }
    val reminded = remember(program) { mutableStateOf(EpgReminderManager.hasReminder(context, program, name)) }
    val focus = remember { FocusRequester() }
    LaunchedEffect(program) { ProgramDetailFocusEffect(onAir, later, focus) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { ProgramDetailTitle(shown) },
        text = { ProgramDetailDialogContent(name, timeFormat, shown, false, stream, false, onAir) },
        confirmButton = {
            ProgramDetailActions(
                onAir, focus, {
                    onDismiss()
                    stream.streamId?.let { onPlay(it, name, program) }
                },
                false, {}, later, true, reminded, {}, context, program, name
            )
        },
        dismissButton = { ProgramDetailDismissButton(onDismiss) },
        containerColor = DeepGray
    )
}

/** The program-detail dialog's main action: an icon and a label, taking the dialog's first focus. */
@Composable
fun EpgDialogPrimaryButton(title: String, icon: ImageVector, focusRequester: FocusRequester, onClick: () -> Unit) {
    TextButton(onClick = onClick, modifier = Modifier.focusRequester(focusRequester)) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = getThemeColor())
        Spacer(Modifier.width(6.dp))
        Text(title, color = getThemeColor())
    }
}

/** The program-detail dialog's close button. */
@Composable
internal fun EpgDialogCloseButton(title: String, onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text(title, color = Color.LightGray) }
}

/**
 * A programme row of the guide: its times and title over the channel's name, in the accent colour
 * when selected or focused. OK or a click runs onSelect, a long press onLongPress; the Info key
 * runs onInfo and Back onDismiss.
 */
@Composable
fun EpgProgramRow(
    stream: LiveStream,
    program: EpgProgram,
    name: String,
    isSelected: Boolean,
    onSelect: () -> Unit,
    onInfo: () -> Unit,
    onLongPress: () -> Unit,
    onDismiss: () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    val timeFormat = remember { SimpleDateFormat("HH:mm", Locale.getDefault()) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (focused) getThemeColor().copy(alpha = 0.2f) else Color.Transparent, RoundedCornerShape(8.dp))
            .border(1.dp, if (focused || isSelected) getThemeColor() else Color.White.copy(alpha = 0.08f), RoundedCornerShape(8.dp))
            .onKeyEvent { event ->
                if (event.type != androidx.compose.ui.input.key.KeyEventType.KeyDown) return@onKeyEvent false
                when (event.nativeKeyEvent.keyCode) {
                    android.view.KeyEvent.KEYCODE_INFO -> { onInfo(); true }
                    android.view.KeyEvent.KEYCODE_BACK -> { onDismiss(); true }
                    else -> false
                }
            }
            .combinedClickable(interactionSource = interactionSource, indication = null, onLongClick = onLongPress, onClick = onSelect)
            .padding(horizontal = 12.dp, vertical = 8.dp)
    ) {
        Text(
            text = "${timeFormat.format(Date(program.startMillis))} - ${timeFormat.format(Date(program.endMillis))}  ${decodeBase64Text(program.title)}",
            color = if (focused || isSelected) getThemeColor() else Color.White,
            fontSize = 14.sp,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Text(text = name.ifEmpty { decodeBase64Text(stream.name) }, color = Color.Gray, fontSize = 12.sp, maxLines = 1)
    }
}
