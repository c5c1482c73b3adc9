/*
 * Shared Compose UI helpers: an animation timing read from preferences, a circular icon button
 * that reacts to D-pad focus, timestamp parsing and formatting, a heuristic Base64 text decoder,
 * and two dialogs that add stream items to user folders. The timestamp functions form a chain:
 * parseTimestamp is the single parser, and calculateProgress and formatDateString both build on it
 * and treat its 0 result as failure. Each date format is held in a ThreadLocal because
 * SimpleDateFormat is not thread-safe, so every thread gets its own instance. Both dialogs follow
 * the same flow: they connect billing on entry, read premium state, allow folder creation only for
 * premium users, and save folder changes through PrefsHelper before reloading the list.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.util.Base64

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.billing.BillingManager
import com.ralrizo.mertstreamtv.model.RecentItem

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Zaman damgası çözme için ThreadLocal — formatları thread başına bir kez oluştur
val timestampParser = object : ThreadLocal<SimpleDateFormat>() {
    // Full pattern with a 12-hour clock and an AM/PM marker; the English locale lets month
    // abbreviations parse whatever the device language is.
    override fun initialValue() = SimpleDateFormat("MMM dd, yyyy hh:mm:ss a", Locale.ENGLISH)
}
private val fallbackDateParser = object : ThreadLocal<SimpleDateFormat>() {
    // Date-only pattern, tried second. DateFormat.parse(String) reads from the start and ignores
    // trailing text, so this also accepts strings whose time part failed the first pattern.
    override fun initialValue() = SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH)
}
private val xtreamDateParser = object : ThreadLocal<SimpleDateFormat>() {
    // Xtream's get_short_epg start and end, in the device's time zone; tried last.
    override fun initialValue() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
}
private val displayDateFormat = object : ThreadLocal<SimpleDateFormat>() {
    // Output pattern for formatDateString: day first, 24-hour time, rendered in the formatter's
    // default time zone.
    override fun initialValue() = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale("tr"))
}

/**
 * Reads anim_speed once, because remember has no key, so a changed preference takes effect only
 * when this call site re-enters composition. Two stored labels map to 150 ms and 0 ms; any other
 * value, including the default label or a missing key, gives 350 ms.
 */
@Composable
fun rememberAnimationSpec(): TweenSpec<Float> {
    val context = LocalContext.current
    val speedStr = remember {
        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
            .getString("anim_speed", "Akıcı") ?: "Akıcı"
    }
    return when (speedStr) {
        "Hızlı" -> tween(150)
        "Işık Hızı (Anında)" -> tween(0)
        else -> tween(350)
    }
}

fun tvFieldNav(): Modifier = Modifier.composed {
    this
}

/** Lets D-pad up and down leave a text field, which would otherwise keep those keys. */
fun tvFieldNavModifier(): Modifier = Modifier.composed {
    val focusManager = LocalFocusManager.current
    onKeyEvent(remember(focusManager) { TvFieldNavKeyHandler(focusManager) })
}

// Odak isteği, düğüm henüz bağlı değilken atılan hatayı yutar
fun FocusRequester.requestFocusSafely() {
    runCatching {
        requestFocus()
    }
}

/**
 * Circular icon button for touch and D-pad. One interactionSource feeds both focusable and
 * clickable, so focus drives the 1.10 scale and the switch to a themeColor fill with a black icon.
 * Indication is null, so these are the only visual feedback.
 */
@Composable
fun StandardNavButton(
    icon: ImageVector,
    modifier: Modifier = Modifier,
    tint: Color = Color.White,
    iconSize: Dp = 18.dp,
    buttonSize: Dp = 36.dp,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    // Checked once through UiModeManager, and a missing service counts as not TV. The box is made
    // explicitly focusable only on TV, so focus styling normally does not appear on touch devices.
    val isTV = remember {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        uiModeManager != null && uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }

    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    // A dampingRatio below 1 makes the spring overshoot slightly past the target before it
    // settles.
    val scale by animateFloatAsState(
        targetValue = if (isFocused) 1.10f else 1.0f,
        animationSpec = spring(dampingRatio = 0.75f, stiffness = Spring.StiffnessLow),
        label = "scale"
    )

    val finalContainerColor = if (isFocused) themeColor else Color.White.copy(alpha = 0.07f)
    val finalContentColor = if (isFocused) Color.Black else tint

    // The key handler consumes KeyDown of Enter, NumPadEnter and DirectionCenter by calling
    // onClick and returning true. Every other key, and the matching KeyUp, returns false, so focus
    // navigation still receives it.
    Box(
        modifier = modifier
            .scale(scale)
            .size(buttonSize)
            .clip(CircleShape)
            .background(finalContainerColor, RectangleShape)
            .onKeyEvent { keyEvent ->
                if (keyEvent.type == KeyEventType.KeyDown && (keyEvent.key == Key.Enter || keyEvent.key == Key.NumPadEnter || keyEvent.key == Key.DirectionCenter)) {
                    onClick()
                    true
                } else {
                    false
                }
            }
            .then(if (isTV) Modifier.focusable(true, interactionSource) else Modifier)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onClick() }
            ),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = finalContentColor,
            modifier = Modifier.size(iconSize)
        )
    }
}

/** The circular icon button under its action name: size is the button's, iconSize the icon's. */
@Composable
@JvmName("IconActionButton")
fun IconActionButton(
    icon: ImageVector,
    modifier: Modifier = Modifier,
    tint: Color = Color.White,
    size: Dp = 36.dp,
    iconSize: Dp = 18.dp,
    onClick: () -> Unit
) {
    StandardNavButton(icon, modifier, tint, iconSize, size, onClick)
}

/**
 * Converts a timestamp string to epoch milliseconds and returns 0 for null, blank or unparseable
 * input; callers rely on 0 to mean failure.
 */
fun parseTimestamp(timestamp: String?): Long {
    if (timestamp.isNullOrBlank()) return 0L
    val cleanTimestamp = timestamp.trim()
    // All-digit input is read as epoch time. Ten digits or fewer count as seconds, so "1234567890"
    // becomes 1234567890000, while longer values are taken as milliseconds already. A value too
    // long for Long throws and yields 0.
    if (cleanTimestamp.all { it.isDigit() }) {
        return try {
            val value = cleanTimestamp.toLong()
            if (cleanTimestamp.length <= 10) value * 1000L else value
        } catch (_: Exception) {
            0L
        }
    }
    // Text dates try the full pattern, then the date-only pattern, then Xtream's date-time; an
    // exception from all three leads to 0.
    return try {
        val sdf = timestampParser.get()
        sdf.parse(cleanTimestamp)?.time ?: 0L
    } catch (e1: Exception) {
        try {
            val sdf2 = fallbackDateParser.get()
            sdf2.parse(cleanTimestamp)?.time ?: 0L
        } catch (e2: Exception) {
            try {
                xtreamDateParser.get().parse(cleanTimestamp)?.time ?: 0L
            } catch (e3: Exception) {
                0L
            }
        }
    }
}

/**
 * Returns the fraction of the start–end interval that has passed at the current time. Example:
 * start 1000, end 3000 and now 2500 give 1500 / 2000 = 0.75.
 */
fun calculateProgress(startStr: String?, endStr: String?): Float {
    if (startStr.isNullOrEmpty() || endStr.isNullOrEmpty()) return 0f
    return try {
        val start = parseTimestamp(startStr)
        val end = parseTimestamp(endStr)
        val now = System.currentTimeMillis()

        // An unparseable bound or an empty or reversed interval returns 0, which also rules out
        // division by zero below. Before start the result is 0 and after end it is 1, so it always
        // stays within 0..1.
        if (start == 0L || end == 0L || start >= end) return 0f
        if (now < start) return 0f
        if (now > end) return 1f

        ((now - start).toFloat() / (end - start).toFloat())
    } catch (e1: Exception) {
        0f
    }
}

/**
 * Reformats any input that parseTimestamp accepts into the dd/MM/yyyy HH:mm display form, or
 * returns an empty string. Because 0 means failure, the epoch instant itself is never displayed.
 */
fun formatDateString(dateStr: String?): String {
    if (dateStr.isNullOrEmpty()) return ""
    val ms = parseTimestamp(dateStr)
    if (ms == 0L) return ""
    return try {
        val sdf = displayDateFormat.get()
        sdf.format(Date(ms))
    } catch (_: Exception) {
        ""
    }
}

/**
 * Returns decoded text only when the input looks like Base64 and decodes to readable text; in
 * every other case the trimmed input comes back unchanged, so plain titles pass through.
 */
fun decodeBase64Text(text: String?): String {
    if (text.isNullOrEmpty()) return ""
    val trimmed = text.trim()
    // Strings under 8 characters are returned as they are, and spaces and brackets are outside the
    // Base64 alphabet.
    if (trimmed.length < 8) return trimmed
    if (trimmed.contains(" ") || trimmed.contains("[") || trimmed.contains("]")) return trimmed

    // Any character other than letters, digits, '+', '/' and '=' returns early. isLetterOrDigit
    // also accepts non-ASCII letters; these reach Base64.decode, which throws, and the catch
    // returns the trimmed text.
    for (c in trimmed) if (!c.isLetterOrDigit() && c != '+' && c != '/' && c != '=') return trimmed
    // Unpadded input must have a length that is a multiple of 4. For example, "abcdefghi" (9
    // characters, no '=') is returned as it is. Padded input of the wrong length goes on to
    // decode, which may throw and also fall back.
    if (!trimmed.endsWith("=") && trimmed.length % 4 != 0) return trimmed

    return try {
        val decodedBytes = Base64.decode(trimmed, Base64.DEFAULT)
        // String(bytes) uses the platform default charset, UTF-8 on Android, where invalid byte
        // sequences become U+FFFD.
        val decoded = String(decodedBytes)

        // The decoded result is rejected if it contains control characters other than whitespace,
        // C1 controls or replacement characters, or if it is blank or shorter than 3 characters;
        // any of these signals binary output rather than text.
        for (c in decoded) if ((c < ' ' && !c.isWhitespace()) || c in '\u007F'..'\u009F' || c == '\uFFFD') return trimmed
        if (decoded.isBlank() || decoded.length < 3) trimmed else decoded
    } catch (_: Exception) { trimmed }
}

/**
 * Adds every item in the list to one chosen folder with a single click, then calls onAdded
 * followed by onDismiss. Billing connects when the dialog enters composition and destroy is called
 * when it leaves; isPro follows premiumUnlocked while the dialog is shown.
 */
@Composable
fun BulkFolderSelectionDialog(items: ArrayList<RecentItem>, onDismiss: () -> Unit, onAdded: () -> Unit) {
    val context = LocalContext.current
    val billingManager = remember { BillingManager.getInstance(context) }
    val isPro by billingManager.premiumUnlocked.collectAsState()

    LaunchedEffect(Unit) {
        billingManager.connect()
    }
    
    DisposableEffect(Unit) {
        onDispose {
            billingManager.destroy()
        }
    }

    // The folder list is read from PrefsHelper once and reloaded only after a folder is created in
    // this dialog.
    var customFolders by remember { mutableStateOf(PrefsHelper.getCustomFolders(context)) }
    var showCreateDialog by remember { mutableStateOf(false) }
    var showProDialog by remember { mutableStateOf(false) }
    var newFolderName by remember { mutableStateOf("") }

    // The sub-dialogs are composed before the main dialog and stay on top of it until their own
    // flag is cleared.
    if (showProDialog) {
        AlertDialog(onDismissRequest = { showProDialog = false }, confirmButton = {}, dismissButton = { TextButton(onClick = { showProDialog = false }, modifier = Modifier.border(1.dp, Color.White, RoundedCornerShape(4.dp)), colors = ButtonDefaults.textButtonColors(contentColor = Color.White)) { Text(stringResource(R.string.okay).uppercase(), fontWeight = FontWeight.Bold, fontSize = 12.sp) } }, containerColor = deepGrayColor, shape = RoundedCornerShape(12.dp), title = { Text(stringResource(R.string.pro_version), color = themeColor, fontSize = 18.sp, fontWeight = FontWeight.Bold) }, text = { Text(stringResource(R.string.folders_pro_desc), color = Color.White, fontSize = 14.sp) })
    }

    if (showCreateDialog) {
        // Confirm ignores a blank name. Otherwise it closes the sub-dialog, saves the folder and
        // reloads customFolders, so the new folder button appears at once.
        AlertDialog(onDismissRequest = { showCreateDialog = false; newFolderName = "" }, containerColor = deepGrayColor, shape = RoundedCornerShape(12.dp), title = { Text(stringResource(R.string.create_folder), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold) }, text = { OutlinedTextField(value = newFolderName, onValueChange = { newFolderName = it }, singleLine = true, modifier = Modifier.fillMaxWidth(), textStyle = TextStyle(color = Color.White, fontSize = 14.sp), colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = Color.White, unfocusedBorderColor = Color.DarkGray, cursorColor = Color.White, focusedContainerColor = Color.Transparent, unfocusedContainerColor = Color.Transparent)) }, confirmButton = { TextButton(onClick = { if (newFolderName.isNotBlank()) { showCreateDialog = false; PrefsHelper.createFolder(context, newFolderName); customFolders = PrefsHelper.getCustomFolders(context) } }, modifier = Modifier.border(1.dp, themeColor, RoundedCornerShape(4.dp)), colors = ButtonDefaults.textButtonColors(contentColor = themeColor)) { Text(stringResource(R.string.create).uppercase(), fontWeight = FontWeight.Bold, fontSize = 12.sp) } }, dismissButton = { TextButton(onClick = { showCreateDialog = false; newFolderName = "" }, modifier = Modifier.border(1.dp, Color.LightGray, RoundedCornerShape(4.dp)), colors = ButtonDefaults.textButtonColors(contentColor = Color.LightGray)) { Text(stringResource(R.string.cancel).uppercase(), fontWeight = FontWeight.Bold, fontSize = 12.sp) } })
    }
    AlertDialog(onDismissRequest = onDismiss, confirmButton = {}, containerColor = deepGrayColor, shape = RoundedCornerShape(12.dp), title = { Text("${items.size} Yayın Seçildi", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold) }, text = {
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center, content = {
            Text("Seçili yayınları eklemek istediğiniz klasörü belirleyin:", color = Color.White, fontSize = 14.sp)

            for (folder in customFolders) {
                // The folder named exactly "Favorilerim" gets themeColor text and border and bold
                // weight; all other folders are white.
                val isSelected = folder.name == "Favorilerim"
                Button(
                    onClick = {
                        for (item in items) PrefsHelper.addItemToFolder(context, item, folder.id)
                        onAdded()
                        onDismiss()
                    },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent,
                        contentColor = if (isSelected) themeColor else Color.White
                    ),
                    border = BorderStroke(1.dp, if (isSelected) themeColor else Color.White)
                ) {
                    Text(folder.name, fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal, fontSize = 15.sp)
                }
            }

            Button(onClick = {
                if (isPro) {
                    // Folder creation is premium only. isPro is read at click time, so a purchase
                    // that completes while the dialog is open enables creation without reopening
                    // it.
                    showCreateDialog = true
                } else {
                    showProDialog = true
                }
            }, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(8.dp), colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent, contentColor = themeColor), border = BorderStroke(1.dp, themeColor)) {
                Text(stringResource(R.string.new_folder_plus), fontSize = 15.sp)
            }
        })
    }, dismissButton = { TextButton(onClick = { onDismiss() }, modifier = Modifier.border(1.dp, Color.White, RoundedCornerShape(4.dp)), colors = ButtonDefaults.textButtonColors(contentColor = Color.White)) { Text(stringResource(R.string.close).uppercase(), fontWeight = FontWeight.Bold, fontSize = 12.sp) } })
}

/**
 * Single-item variant: clicking a folder adds the item and reloads the list but keeps the dialog
 * open, so the item can go into several folders; only Close or a dismiss request ends it. The
 * billing lifecycle and the premium gate for new folders match the bulk dialog.
 */
@Composable
fun FolderSelectionDialog(item: RecentItem, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val billingManager = remember { BillingManager.getInstance(context) }
    val isPro by billingManager.premiumUnlocked.collectAsState()

    LaunchedEffect(Unit) {
        billingManager.connect()
    }

    DisposableEffect(Unit) {
        onDispose {
            billingManager.destroy()
        }
    }

    // Explicit D-pad focus wiring: the new-folder button gets the first focus, and Close links to
    // the last folder button in both directions. With no folders, Up from Close goes to the
    // new-folder button instead.
    val firstFocusRequester = remember { FocusRequester() }
    val closeFocusRequester = remember { FocusRequester() }
    var customFolders by remember { mutableStateOf(PrefsHelper.getCustomFolders(context)) }
    // Her klasör düğmesi için bir odak isteyici; klasör sayısı değişince yeniden oluşturulur
    val folderFocusRequesters = remember(customFolders.size) { List(customFolders.size) { FocusRequester() } }

    // Runs once after the first composition; requestFocusSafely discards the failure if the button
    // is not yet attached.
    LaunchedEffect(Unit) {
        firstFocusRequester.requestFocusSafely()
    }

    var showCreateDialog by remember { mutableStateOf(false) }
    var showProDialog by remember { mutableStateOf(false) }
    var newFolderName by remember { mutableStateOf("") }

    if (showProDialog) {
        AlertDialog(onDismissRequest = { showProDialog = false }, confirmButton = {}, dismissButton = { TextButton(onClick = { showProDialog = false }, modifier = Modifier.border(1.dp, Color.White, RoundedCornerShape(4.dp)), colors = ButtonDefaults.textButtonColors(contentColor = Color.White)) { Text(stringResource(R.string.okay).uppercase(), fontWeight = FontWeight.Bold, fontSize = 12.sp) } }, containerColor = deepGrayColor, shape = RoundedCornerShape(12.dp), title = { Text(stringResource(R.string.pro_version), color = themeColor, fontSize = 18.sp, fontWeight = FontWeight.Bold) }, text = { Text(stringResource(R.string.folders_pro_desc), color = Color.White, fontSize = 14.sp) })
    }

    if (showCreateDialog) {
        AlertDialog(onDismissRequest = { showCreateDialog = false; newFolderName = "" }, containerColor = deepGrayColor, shape = RoundedCornerShape(12.dp), title = { Text(stringResource(R.string.create_folder), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold) }, text = { OutlinedTextField(value = newFolderName, onValueChange = { newFolderName = it }, singleLine = true, modifier = Modifier.fillMaxWidth(), textStyle = TextStyle(color = Color.White, fontSize = 14.sp), colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = Color.White, unfocusedBorderColor = Color.DarkGray, cursorColor = Color.White, focusedContainerColor = Color.Transparent, unfocusedContainerColor = Color.Transparent)) }, confirmButton = { TextButton(onClick = { if (newFolderName.isNotBlank()) { showCreateDialog = false; PrefsHelper.createFolder(context, newFolderName); customFolders = PrefsHelper.getCustomFolders(context) } }, modifier = Modifier.border(1.dp, themeColor, RoundedCornerShape(4.dp)), colors = ButtonDefaults.textButtonColors(contentColor = themeColor)) { Text(stringResource(R.string.create).uppercase(), fontWeight = FontWeight.Bold, fontSize = 12.sp) } }, dismissButton = { TextButton(onClick = { showCreateDialog = false; newFolderName = "" }, modifier = Modifier.border(1.dp, Color.LightGray, RoundedCornerShape(4.dp)), colors = ButtonDefaults.textButtonColors(contentColor = Color.LightGray)) { Text(stringResource(R.string.cancel).uppercase(), fontWeight = FontWeight.Bold, fontSize = 12.sp) } })
    }

    // The new-folder button sits at the top, followed by one button per folder.
    // folderFocusRequesters is rebuilt whenever the folder count changes, so every index has a
    // requester in the same recomposition that adds a folder.
    AlertDialog(onDismissRequest = onDismiss, confirmButton = {}, containerColor = deepGrayColor, shape = RoundedCornerShape(12.dp), title = { Text("Klasöre Ekle", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold) }, text = {
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center, content = {
            Button(onClick = {
                if (isPro) {
                    showCreateDialog = true
                } else {
                    showProDialog = true
                }
            }, modifier = Modifier.fillMaxWidth().focusRequester(firstFocusRequester), shape = RoundedCornerShape(8.dp), colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent, contentColor = themeColor), border = BorderStroke(1.dp, themeColor)) {
                Text(stringResource(R.string.new_folder_plus), fontSize = 15.sp)
            }

            customFolders.forEachIndexed { index, folder ->
                Button(
                    onClick = {
                        PrefsHelper.addItemToFolder(context, item, folder.id)
                        customFolders = PrefsHelper.getCustomFolders(context)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(folderFocusRequesters[index])
                        .focusProperties { if (index == customFolders.lastIndex) down = closeFocusRequester },
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent, contentColor = Color.White),
                    border = BorderStroke(1.dp, Color.White)
                ) {
                    // Folder buttons here all use the same white style; unlike the bulk dialog, no
                    // folder is highlighted.
                    Text(folder.name, fontSize = 15.sp)
                }
            }
        })
    }, dismissButton = {
        TextButton(
            onClick = onDismiss,
            modifier = Modifier
                .focusRequester(closeFocusRequester)
                .focusProperties { up = folderFocusRequesters.lastOrNull() ?: firstFocusRequester }
                .border(1.dp, Color.White, RoundedCornerShape(4.dp)),
            colors = ButtonDefaults.textButtonColors(contentColor = Color.White)
        ) {
            Text(stringResource(R.string.close).uppercase(), fontWeight = FontWeight.Bold, fontSize = 12.sp)
        }
    })
}
