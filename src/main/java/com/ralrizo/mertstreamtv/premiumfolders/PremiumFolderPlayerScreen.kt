/*
 * Plays a premium folder's stream full screen, with a channel menu on the left for switching
 * between items in the same folder. PremiumFolderPlayerScreen owns one ExoPlayer and the active
 * URL, title and item id. PremiumFolderPlayerChannelList only reports clicks and back presses
 * through callbacks. D-pad LEFT on the focused root opens the menu. Choosing an item resolves its
 * stream in a coroutine. On success the URL changes, which reloads the player. On failure a flag
 * is raised for two seconds.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import android.view.KeyEvent as AndroidKeyEvent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import coil.compose.AsyncImage
import com.ralrizo.mertstreamtv.player.PlayerMediaItemHelper
import com.ralrizo.mertstreamtv.ui.theme.darkGrayColor
import com.ralrizo.mertstreamtv.ui.theme.deepGrayColor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Premium klasör oynatıcısının kanal menüsü.
 *
 * Özellikler:
 * - Klasör öğelerini dikey, kaydırılabilir bir listede gösterir.
 * - SOL tuşu menüyü kapatır, ORTA/ENTER tuşu öğeyi oynatır.
 */
@Composable
fun PremiumFolderPlayerChannelList(
    list: List<PremiumFolderItemEntity>,
    id: Long?,
    onClick: (PremiumFolderItemEntity) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier,
) {
    // Odak talepçilerini listenin geçerli uzunluğuna göre üret.
    val focusRequesters = remember(list.size) { List(list.size) { FocusRequester() } }

    // Seçili kanal (varsa) ya da 0. indekse göre odak planı
    val selectedIndex = remember(list, id) {
        // indexOfFirst gives -1 when id is null or not in the list, and coerceAtLeast maps that to
        // 0. For example, ids [5, 9, 12] with id 9 give index 1, while id null gives index 0.
        list.indexOfFirst { it.id == id }.coerceAtLeast(0)
    }

    // Açılışta seçili öğeye odaklan
    LaunchedEffect(list) {
        // This effect is keyed only on list, so it reruns when the list changes but not when id
        // alone changes. For an empty list, getOrNull returns null and no focus is requested.
        // runCatching swallows the exception requestFocus throws if the requester is not yet
        // attached.
        runCatching { focusRequesters.getOrNull(selectedIndex)?.requestFocus() }
    }

    Box(
        modifier = modifier
            .fillMaxHeight()
            .width(300.dp)
            .background(Color.Black.copy(alpha = 0.85f))
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 24.dp),
        ) {
            // Entity ids serve as LazyColumn keys, so they must be unique within the list.
            // Indexing focusRequesters by index is in range because the requesters are rebuilt
            // whenever list.size changes.
            itemsIndexed(list, key = { _, it -> it.id }) { index, entity ->
                val interactionSource = remember { MutableInteractionSource() }
                val hasFocus by interactionSource.collectIsFocusedAsState()
                // The null check means that when nothing is playing, no row is highlighted.
                val isSelected = id != null && entity.id == id

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 4.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(if (hasFocus) darkGrayColor.copy(alpha = 0.18f) else Color.Transparent)
                        .border(
                            width = 1.dp,
                            color = if (hasFocus) darkGrayColor else Color.Transparent,
                            shape = RoundedCornerShape(8.dp)
                        )
                        .focusRequester(focusRequesters[index])
                        .focusable(interactionSource = interactionSource)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = { onClick(entity) },
                        )
                        .onKeyEvent { keyEvent ->
                            if (keyEvent.type == KeyEventType.KeyDown) {
                                // The key is matched on the Android key code taken from the native
                                // event, not on the Compose key.
                                val keyCode = keyEvent.nativeKeyEvent.keyCode
                                when (keyCode) {
                                    // Consuming LEFT stops the event from bubbling to the root
                                    // Box. There it would read menuVisible as already false and
                                    // reopen the menu at once.
                                    AndroidKeyEvent.KEYCODE_DPAD_LEFT -> {
                                        onBack()   // Menüyü kapat
                                        true
                                    }
                                    // Center and Enter play the row directly from the key handler,
                                    // not through the clickable.
                                    AndroidKeyEvent.KEYCODE_DPAD_CENTER, AndroidKeyEvent.KEYCODE_ENTER -> {
                                        onClick(entity)
                                        true
                                    }
                                    else -> false
                                }
                            } else false
                        }
                        .padding(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Küçük logo
                    Box(
                        modifier = Modifier
                            .size(32.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .background(Color.White.copy(alpha = 0.06f)),
                        contentAlignment = Alignment.Center
                    ) {
                        // A null or empty posterUrl falls back to the generic TV icon.
                        if (!entity.posterUrl.isNullOrEmpty()) {
                            AsyncImage(
                                model = entity.posterUrl,
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Fit
                            )
                        } else {
                            Icon(
                                imageVector = Icons.Default.LiveTv,
                                contentDescription = null,
                                tint = Color.Gray,
                                modifier = Modifier.size(16.dp)
                            )
                        }
                    }
                    Spacer(Modifier.width(10.dp))
                    // The row matching the playing item is drawn bold in darkGrayColor. Other rows
                    // are plain white.
                    Text(
                        text = entity.customName,
                        color = if (isSelected) darkGrayColor else Color.White,
                        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                        fontSize = 13.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.weight(1f)
                    )
                } // Row
            }  // items
        }  // LazyColumn
    }
}

/**
 * Full-screen player for one stream, opened with an initial URL, title and item id. folderId
 * chooses which folder's items the LEFT menu offers.
 */
@Composable
fun PremiumFolderPlayerScreen(
    streamUrl: String,
    title: String,
    folderId: Long?,
    initialItemId: Long?,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    val viewModel: PremiumFoldersViewModel = viewModel()

    // The composable recomposes whenever the view model emits a new folder list, which recomputes
    // the item list below.
    val folders by viewModel.folders.collectAsState()
    // Klasörü ve öğelerini bul (sortOrder'a göre sıralı)
    val list: List<PremiumFolderItemEntity> = remember(folders, folderId) {
        // If no folder matches folderId, the list is empty and the LEFT key never opens the menu.
        // Items are ordered by sortOrder ascending.
        val folder = folders.firstOrNull { it.folder.id == folderId }
        folder?.items?.sortedBy { it.sortOrder } ?: emptyList()
    }

    // The resolver is created once per composition and reused for every item chosen from the menu.
    val streamResolver = remember { StreamResolverRepository(context, AccountRepository(context)) }
    val scope = rememberCoroutineScope()

    // Oynatıcı state'i
    var activeStreamUrl by remember { mutableStateOf(streamUrl) }
    // The title shown in the top corner changes only after a successful switch.
    var activeTitle by remember { mutableStateOf(title) }
    // This drives the menu's highlight and initial focus. It starts as initialItemId and is
    // replaced by the id of each item switched to successfully.
    var activeItemId by remember { mutableStateOf(initialItemId) }

    // Akış çözümlenemediğinde kısa süreliğine true olur.
    var showSwitchOverlay by remember { mutableStateOf(false) }

    // Menü görünürlük state'i (sadece D-pad SOL ile açılır)
    var menuVisible by remember { mutableStateOf(false) }

    // Counts item selections so that only the most recent one may apply its result.
    var switchRequest by remember { mutableStateOf(0) }

    // Oynatıcı kurulumu
    val player = remember {
        // The player is built once and kept across recompositions. It is released only when the
        // screen leaves composition.
        ExoPlayer.Builder(context)
            .setMediaSourceFactory(PlayerMediaItemHelper.createMediaSourceFactory(context, null))
            .build()
    }

    // URL değişince yeni medya öğesi hazırla
    LaunchedEffect(activeStreamUrl) {
        // This effect runs on first composition with streamUrl and again each time a successful
        // resolve changes activeStreamUrl. A resolve that returns the current URL does not reload
        // playback. setMediaItem replaces the current item, and prepare then starts loading it.
        val item = PlayerMediaItemHelper.createMediaItem(activeStreamUrl)
        player.setMediaItem(item)
        player.playWhenReady = true
        player.prepare()
    }

    // Temizlik
    // Only this screen references the player, so leaving releases it.
    DisposableEffect(Unit) { PlayerDisposeEffect(player) }

    // Geri tuşu: menü açıksa yalnızca menüyü kapat, değilse oynatıcıdan çık
    BackHandler {
        // Back closes an open menu first. Only a second press leaves the player.
        if (menuVisible) menuVisible = false else onBack()
    }

    // Klavye odağı (DPAD tuşları burada okunsun)
    val rootFocus = remember { FocusRequester() }
    // The root must hold focus so its onKeyEvent receives D-pad presses while the menu is closed.
    LaunchedEffect(menuVisible) { if (!menuVisible) runCatching { rootFocus.requestFocus() } }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(deepGrayColor)
            .focusRequester(rootFocus)
            .focusable()
            .onKeyEvent { keyEvent ->
                if (keyEvent.type != KeyEventType.KeyDown) return@onKeyEvent false
                // Menü açık değilse sadece SOL ile aç
                when (keyEvent.nativeKeyEvent.keyCode) {
                    // LEFT is consumed only when it actually opens the menu. Otherwise it returns
                    // false and propagates further.
                    AndroidKeyEvent.KEYCODE_DPAD_LEFT -> {
                        if (!menuVisible && list.isNotEmpty()) {
                            // Once the menu is visible, its own effect moves focus to the
                            // highlighted row.
                            menuVisible = true
                            true
                        } else false
                    }
                    else -> false
                }
            }
    ) {
        // Video yüzeyi
        AndroidView(
            factory = { ctx -> PlayerView(ctx).apply { this.player = player; useController = false } },
            modifier = Modifier.fillMaxSize(),
            update = { view -> view.player = player }
        )

        // Başlık
        Text(
            text = activeTitle,
            color = Color.White.copy(alpha = 0.8f),
            fontSize = 13.sp,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(16.dp)
        )

        // Premium kanal listesi: yalnızca menü açıkken solda gösterilir
        if (menuVisible) {
            // The list is composed only while menuVisible is true. Closing the menu therefore
            // discards its focus requesters and row state.
            PremiumFolderPlayerChannelList(
                list = list,
                id = activeItemId,
                modifier = Modifier.align(Alignment.CenterStart),
                onBack = {
                    // Menü açıkken sol tuş: menüyü kapat (opsiyonlar ekranına dönme)
                    menuVisible = false
                },
                onClick = { entity ->
                    val request = ++switchRequest
                    scope.launch {
                        // resolve suspends inside the screen's coroutine scope, so the call is
                        // cancelled if the screen leaves composition. Each click launches a
                        // separate coroutine.
                        val resolved = streamResolver.resolve(entity)
                        // A newer selection supersedes this one, so its result is dropped.
                        if (request != switchRequest) return@launch
                        // On success, changing activeStreamUrl triggers the reload effect, and the
                        // menu closes. On failure, the current stream keeps playing and the menu
                        // stays open.
                        if (resolved is ResolvedStream.Success) {
                            activeStreamUrl = resolved.streamUrl
                            activeTitle = entity.customName
                            activeItemId = entity.id
                            menuVisible = false
                        } else {
                            showSwitchOverlay = true
                        }
                    }
                }
            )
        }
    }

    // Hata bayrağını 2 saniye sonra sıfırla
    if (showSwitchOverlay) {
        // The effect enters composition only while the flag is true. It clears the flag 2000 ms
        // later. A new failure during those two seconds sets an already-true flag, so the timer
        // does not restart.
        LaunchedEffect(showSwitchOverlay) {
            delay(2000)
            showSwitchOverlay = false
        }
    }
}
