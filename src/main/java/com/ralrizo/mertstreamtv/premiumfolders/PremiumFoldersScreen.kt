/*
 * Builds the folder screens, where the user creates, renames, deletes and opens folders of saved
 * channel items and plays an item from them. PremiumFoldersScreen owns the view model, every
 * dialog flag and openedFolderId. It shows PremiumFolderList while no folder is open, or
 * PremiumFolderDetailContent for the folder whose id matches openedFolderId, and passes their
 * callbacks on to the view model. Playback takes two steps: playItem goes to the view model, and a
 * long-lived collector of resolvedChannels then calls onPlayResolvedChannel or fills the error
 * dialog. Both the hardware Back key and the toolbar arrow first close an open folder and only
 * then leave the screen.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.CreateNewFolder
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material.icons.filled.FolderOpen
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.ui.theme.BackgroundColor
import com.ralrizo.mertstreamtv.ui.theme.getThemeColor
import kotlinx.coroutines.delay

/**
 * Full-width button showing only an add icon. The one interaction source is passed to the Surface,
 * so the focus state read here is the Surface's own, and it drives both colours.
 */
@Composable
fun PremiumFolderChip(
    onClick: () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Becomes true only while the Surface holds focus, because the same source is handed to it
    // below. A separate source would never report focus.
    val isFocused by interactionSource.collectIsFocusedAsState()

    // When focused, the chip shows the theme colour at 15% alpha with a solid theme border.
    // Otherwise it uses faint white at 3% and 8% alpha.
    val bgColor = if (isFocused) getThemeColor().copy(alpha = 0.15f)
                  else Color.White.copy(alpha = 0.03f)
    val borderColor = if (isFocused) getThemeColor()
                      else Color.White.copy(alpha = 0.08f)

    Surface(
        onClick          = onClick,
        modifier         = Modifier.fillMaxWidth(),
        shape            = RoundedCornerShape(10.dp),
        color            = bgColor,
        border           = BorderStroke(1.dp, borderColor),
        interactionSource = interactionSource,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            horizontalArrangement = Arrangement.Center,
        ) {
            Icon(Icons.Filled.Add, null, tint = Color.White)
        }
    }
}
/**
 * Shows either an empty state or a scrolling list of folders, and the add chip appears in both.
 * Each folder is PremiumFolderItemContent's card (its list form): it opens on click, Right moves
 * into its row of buttons:
 * one step up (onFindMovies), one step down (onFindSeries), to the top (onCreateFolder), to the
 * bottom (onFindLiveChannels), each given the folder's index, then rename and delete. The add chip
 * calls onBack, which the screen content points at the create dialog's flag.
 */
@Composable
fun PremiumFolderList(
    folders: List<PremiumFolderWithItems>,
    onFolderClick: (PremiumFolderWithItems) -> Any?,
    onRenameFolder: (PremiumFolderWithItems) -> Unit,
    onDeleteFolder: (PremiumFolderWithItems) -> Any?,
    onCreateFolder: (Int) -> Any?,
    onFindMovies: (Int) -> Any?,
    onFindSeries: (Int) -> Any?,
    onFindLiveChannels: (Int) -> Any?,
    onBack: () -> Any?,
) {
    // With no folders, the add chip sits under the message so the first folder can still be
    // created.
    if (folders.isEmpty()) {
        Box(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(Icons.Filled.WorkspacePremium, null, modifier = Modifier.size(48.dp), tint = Color.DarkGray)
                Spacer(Modifier.height(12.dp))
                Text(AppStrings.composeString(R.string.premium_folders_locked), color = Color.Gray, fontSize = 13.sp, textAlign = TextAlign.Center)
                Spacer(Modifier.height(20.dp))
                PremiumFolderChip(onClick = { onBack() })
            }
        }
    } else {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The add chip is the first lazy item, so it scrolls with the folders and comes before
            // them in focus order.
            item {
                PremiumFolderChip(onClick = { onBack() })
            }
            itemsIndexed(folders, key = { _, folder -> folder.folder.id }) { index, _ ->
                PremiumFolderItemContent(
                    folders, { onFolderClick(it) }, { onFindMovies(it) }, { onFindSeries(it) }, { onCreateFolder(it) },
                    { onFindLiveChannels(it) }, onRenameFolder, { onDeleteFolder(it) },
                )(this, index)
            }
        }
    }
}
/**
 * Shows one folder: a header with its name and an optional add-channels button, then numbered rows
 * in position order. A row can be toggled as selected or removed. Focus is steered with per-row
 * requesters so it lands on a row again after a removal.
 */
@Composable
fun PremiumFolderDetailContent(
    folderWithItems: PremiumFolderWithItems,
    onRemoveItem: (PremiumFolderItemEntity) -> Unit,
    onTrack: (PremiumFolderItemEntity) -> Unit,
    onAddChannels: (() -> Any?)?,
) {
    val items = folderWithItems
    // The selected row, or null. Keying on the folder id means opening a different folder starts
    // with nothing selected.
    val movingItem = remember(items.folder.id) { mutableStateOf<PremiumFolderItemEntity?>(null) }
    // A local copy sorted ascending by position. Items with positions 3, 1, 2 are shown in the
    // order 1, 2, 3, and index 0 is the row numbered 1.
    val itemsState = remember(items.folder.id) {
        mutableStateOf(items.items.sortedBy { it.sortOrder })
    }

    // Takes over fresh data unless an item is currently being moved
    LaunchedEffect(items.items) {
        // While a row is selected, incoming data is skipped and the local order stays as it is.
        // The effect is keyed on items.items, so data skipped this way is only taken up when that
        // list changes again.
        if (movingItem.value == null) {
            itemsState.value = items.items.sortedBy { it.sortOrder }
        }
    }

    // One requester per row, rebuilt whenever the row count changes. Row i always uses
    // focusRequesters[i].
    val focusRequesters = remember(itemsState.value.size) {
        List(itemsState.value.size) { FocusRequester() }
    }
    // Set by a removal to the index of the row being removed. The effect below reads it and then
    // clears it.
    val pendingFocusIndex = remember { mutableStateOf<Int?>(null) }
    val lastFocusedIndex = remember { mutableStateOf<Int?>(null) }

    // Restores focus to a nearby row after the list changed size
    LaunchedEffect(itemsState.value.size) {
        // Only does work when a removal has left an index pending. The effect is keyed on the
        // row count alone, so it runs once the list has shrunk and the requesters are rebuilt.
        val index = pendingFocusIndex.value ?: return@LaunchedEffect
        if (focusRequesters.isEmpty()) return@LaunchedEffect
        // The index is clamped to the rows that exist now. With 4 rows, a pending index of 4
        // becomes 3, and a negative index becomes 0.
        val target = index.coerceIn(0, focusRequesters.lastIndex)
        // requestFocus throws when its requester is not yet attached to a composed node, so a
        // failure is swallowed. The pending index is still cleared, which means only one attempt
        // is made.
        runCatching { focusRequesters[target].requestFocus() }
        lastFocusedIndex.value = target
        pendingFocusIndex.value = null
    }

    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                items.folder.folderName,
                modifier = Modifier.weight(1f),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp,
            )
            // The add-channels button appears only when the caller passes onAddChannels. The
            // remembered state inside belongs to this branch.
            if (onAddChannels != null) {
                val backInteractionSource = remember { MutableInteractionSource() }
                val isBackFocused by backInteractionSource.collectIsFocusedAsState()
                val backBgColor = if (isBackFocused) getThemeColor().copy(alpha = 0.2f)
                                  else getThemeColor().copy(alpha = 0.08f)
                val backBorderColor = if (isBackFocused) getThemeColor()
                                      else getThemeColor().copy(alpha = 0.3f)
                Surface(
                    onClick = { onAddChannels() },
                    shape = RoundedCornerShape(8.dp),
                    color = backBgColor,
                    border = BorderStroke(1.dp, backBorderColor),
                    interactionSource = backInteractionSource,
                ) {
                    Icon(
                        Icons.Filled.Add,
                        null,
                        modifier = Modifier.padding(8.dp).size(18.dp),
                        tint = getThemeColor(),
                    )
                }
            }
        }
        // The empty state follows the local copy, not items.items, so it matches the rows that
        // were last taken over.
        if (itemsState.value.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxSize().padding(24.dp),
                contentAlignment = Alignment.Center,
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Icon(
                        Icons.Filled.FolderOpen,
                        null,
                        modifier = Modifier.size(48.dp),
                        tint = Color.DarkGray,
                    )
                    Spacer(Modifier.height(12.dp))
                    Text(
                        AppStrings.composeString(R.string.folders_empty),
                        color = Color.Gray,
                        fontSize = 13.sp,
                    )
                    Text(
                        AppStrings.composeString(R.string.premium_folders_empty_hint),
                        color = Color.DarkGray,
                        fontSize = 11.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(top = 4.dp)
                    )
                }
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // index is the position in the sorted copy. It sets the visible number (index + 1)
                // and picks this row's focus requester.
                itemsIndexed(itemsState.value) { index, folderItem ->
                    PremiumFolderItemRow(
                        entity = folderItem,
                        index = index,
                        isSelected = movingItem.value == folderItem,
                        requester = focusRequesters[index],
                        onOpen = { onTrack(folderItem) },
                        onDpadLeft = {},
                        onDpadRight = {},
                        onMoreClick = {
                            movingItem.value = if (movingItem.value == folderItem) null else folderItem
                        },
                        onMoreLongClick = {},
                        onRemove = {
                            pendingFocusIndex.value = index
                            movingItem.value = null
                            onRemoveItem(folderItem)
                        },
                    )
                }
            }
        }
    }
}
/**
 * Entry point for the folder feature. It holds all dialog state and the opened folder, and
 * connects taps to the view model. initialFolderId opens a folder straight away on first show.
 */
@Composable
fun PremiumFoldersScreen(
    onBack: () -> Unit,
    onPlayResolvedChannel: (Account, String, String, String, Long?) -> Unit,
    initialFolderId: Long?,
    onExit: (() -> Unit)?,
) {
    val context = LocalContext.current
    // Returns the view model scoped to the current ViewModelStoreOwner, so the same instance
    // outlives recomposition.
    val viewModel: PremiumFoldersViewModel = viewModel()
    val isLoading by viewModel.isLoading.collectAsState()
    val isPremium = viewModel.premiumUnlocked.collectAsState()
    val folders by viewModel.folders.collectAsState()

    // A local mirror of the view model's folders. It is reset on every new emission, both by the
    // remember key and by the effect. Lookups by id and the delete dialog read from it.
    val displayedFoldersState = remember(folders) { mutableStateOf(folders) }
    var displayedFolders by displayedFoldersState
    LaunchedEffect(folders) {
        displayedFolders = folders
    }

    // null shows the folder list. An id that is not in displayedFolders also falls back to the
    // list.
    val openedFolderIdState = remember { mutableStateOf<Long?>(null) }
    var openedFolderId by openedFolderIdState

    // Runs once, on first composition only. When a starting folder is given, it opens that folder
    // and immediately calls onExit if one was supplied.
    LaunchedEffect(Unit) {
        if (initialFolderId != null) {
            openedFolderId = initialFolderId
            onExit?.invoke()
        }
    }

    val showCreateDialogState = remember { mutableStateOf(false) }
    var showCreateDialog by showCreateDialogState
    var newFolderName by remember { mutableStateOf("") }
    // Passed as the second argument to createFolder and shown in the create dialog as text.
    var selectedTab by remember { mutableStateOf("live") }
    val renameFolderIdState = remember { mutableStateOf<Long?>(null) }
    val renameTextState = remember { mutableStateOf("") }
    var renameText by renameTextState
    val deleteFolderIdState = remember { mutableStateOf<Long?>(null) }
    var deleteFolderId by deleteFolderIdState
    // Opens the add-channels dialog of the open folder.
    val showAddChannelsDialog = remember { mutableStateOf(false) }
    var errorMessage by remember { mutableStateOf<String?>(null) }

    // Accounts and the chosen account are read once while the screen stays composed. Changes saved
    // later are not picked up here.
    val accounts = remember { PrefsHelper.getAccounts(context).toList() }
    // The account that is currently logged in, else the first saved one
    val account = remember {
        // Picks the account whose url and user match the saved login. If none match it takes the
        // first account, and if there are no accounts it is null.
        val url = PrefsHelper.getServerUrl(context)
        val user = PrefsHelper.getUsername(context)
        accounts.firstOrNull { it.url == url && it.user == user } ?: accounts.firstOrNull()
    }
    // Records which folder was open when a channel started playing.
    var lastPlayedFolderId by remember { mutableStateOf<Long?>(null) }

    // Plays channels once the view model has resolved them
    LaunchedEffect(Unit) {
        // Collects for as long as the screen is composed. openedFolderId is read when each result
        // arrives, so the folder id passed on is the one open at that moment.
        viewModel.resolvedChannels.collect { result ->
            result.onSuccess { channel ->
                lastPlayedFolderId = openedFolderId
                onPlayResolvedChannel(channel.account, channel.streamId, channel.name, channel.url, openedFolderId)
            }.onFailure { error ->
                errorMessage = error.message ?: context.getString(android.R.string.unknownName)
            }
        }
    }

    // Shown whenever an error message is set. Dismissing the dialog or pressing OK clears it.
    if (errorMessage != null) {
        AlertDialog(
            onDismissRequest = { errorMessage = null },
            confirmButton = {
                TextButton(onClick = { errorMessage = null }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            title = { Icon(Icons.Filled.ErrorOutline, null) },
            text = { Text(errorMessage ?: "") },
            containerColor = BackgroundColor,
        )
    }

    if (showCreateDialog) {
        // Three requesters: the name field gets focus when the dialog opens, and the type chip
        // sends focus on to the OK button.
        val nameFocusRequester = remember { FocusRequester() }
        val confirmFocusRequester = remember { FocusRequester() }
        val typeFocusRequester = remember { FocusRequester() }
        // Remembered only against the view model. It still reads current values, because
        // newFolderName and selectedTab are state delegates read when the lambda runs.
        val createFolder: () -> Unit = remember(viewModel) {
            {
                // Input is trimmed, so "  News " creates "News". A name that is blank after
                // trimming does nothing and leaves the dialog open.
                val name = newFolderName.trim()
                if (name.isNotEmpty()) {
                    viewModel.createFolder(name, selectedTab)
                    newFolderName = ""
                    showCreateDialog = false
                }
            }
        }
        // Waits 100 ms so the dialog's text field can attach before focus is requested.
        // runCatching covers the case where it still has not attached.
        LaunchedEffect(showCreateDialog) {
            delay(100)
            runCatching { nameFocusRequester.requestFocus() }
        }
        AlertDialog(
            onDismissRequest = {
                showCreateDialog = false
                newFolderName = ""
            },
            confirmButton = {
                TextButton(onClick = createFolder, modifier = Modifier.focusRequester(confirmFocusRequester)) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    showCreateDialog = false
                    newFolderName = ""
                }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = { Icon(Icons.Filled.CreateNewFolder, null) },
            text = {
                Column {
                    OutlinedTextField(
                        value = newFolderName,
                        onValueChange = { newFolderName = it },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(onDone = { createFolder() }),
                        modifier = Modifier.fillMaxWidth().focusRequester(nameFocusRequester),
                    )
                    Spacer(Modifier.height(12.dp))
                    Surface(
                        onClick = { confirmFocusRequester.requestFocus() },
                        modifier = Modifier.focusRequester(typeFocusRequester),
                        shape = RoundedCornerShape(8.dp),
                        color = getThemeColor().copy(alpha = 0.08f),
                    ) {
                        Text(selectedTab, modifier = Modifier.padding(8.dp), color = Color.White)
                    }
                }
            },
            shape = RoundedCornerShape(12.dp),
            containerColor = BackgroundColor,
        )
    }

    // A renameFolderId of a shown folder opens the rename dialog. The caller prefills renameText
    // with the current name.
    val renameFolder = displayedFolders.firstOrNull { it.folder.id == renameFolderIdState.value }
    if (renameFolder != null) {
        val folder = renameFolder
        val nameFocusRequester = remember { FocusRequester() }
        val confirmFocusRequester = remember { FocusRequester() }
        // Keyed on the folder, so the action always renames the folder this dialog was opened for.
        val renameAction: () -> Unit = remember(viewModel, folder) {
            {
                // Same rule as create: the name is trimmed, and a blank name leaves the dialog
                // open without calling the view model.
                val name = renameText.trim()
                if (name.isNotEmpty()) {
                    viewModel.renameFolder(folder.folder.id, name)
                    renameFolderIdState.value = null
                    renameText = ""
                }
            }
        }
        // Keyed on Unit, so focus is requested once each time the dialog enters composition.
        LaunchedEffect(Unit) {
            delay(100)
            runCatching { nameFocusRequester.requestFocus() }
        }
        AlertDialog(
            onDismissRequest = {
                renameFolderIdState.value = null
                renameText = ""
            },
            confirmButton = {
                TextButton(onClick = renameAction, modifier = Modifier.focusRequester(confirmFocusRequester)) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    renameFolderIdState.value = null
                    renameText = ""
                }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = { Icon(Icons.Filled.Edit, null) },
            text = {
                OutlinedTextField(
                    value = renameText,
                    onValueChange = { renameText = it },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { renameAction() }),
                    modifier = Modifier.fillMaxWidth().focusRequester(nameFocusRequester),
                )
            },
            shape = RoundedCornerShape(12.dp),
            containerColor = BackgroundColor,
        )
    }

    if (deleteFolderId != null) {
        val folderId = deleteFolderId!!
        // Falls back to an empty string when the folder is no longer in displayedFolders, for
        // example after an update has removed it.
        val folderName = displayedFolders.firstOrNull { it.folder.id == folderId }?.folder?.folderName ?: ""
        AlertDialog(
            onDismissRequest = { deleteFolderId = null },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.deleteFolder(folderId)
                    if (openedFolderId == folderId) openedFolderId = null
                    deleteFolderId = null
                }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { deleteFolderId = null }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = { Icon(Icons.Filled.Delete, null) },
            text = { Text(folderName) },
            shape = RoundedCornerShape(12.dp),
            containerColor = BackgroundColor,
        )
    }

    // System Back first closes an open folder. Only when the list is showing does it leave the
    // screen through onBack.
    BackHandler {
        if (openedFolderId != null) openedFolderId = null else onBack()
    }

    Scaffold(
        topBar = {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The toolbar arrow follows the same two-step rule as the Back handler.
                IconButton(onClick = {
                    if (openedFolderId != null) openedFolderId = null else onBack()
                }) {
                    Icon(Icons.Filled.ArrowBack, null, tint = Color.White)
                }
            }
        },
        containerColor = BackgroundColor,
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize()) {
            // The content shows the lock without premium, else the open folder with its
            // add-channels dialog or the folder list with its move buttons.
            PremiumFoldersScreenContent(
                padding = paddingValues,
                isPremium = isPremium,
                folders = displayedFoldersState,
                viewModel = viewModel,
                account = account,
                accounts = accounts,
                selectedFolderId = openedFolderIdState,
                renameFolderId = renameFolderIdState,
                showAddChannelsDialog = showAddChannelsDialog,
                renameText = renameTextState,
                dismissDialog = showCreateDialogState,
                deleteTarget = deleteFolderIdState,
                onUpgradeClick = onBack,
            )
            // Drawn last inside the Box, so the spinner sits over whichever view is showing.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = getThemeColor(),
                )
            }
        }
    }
}
/**
 * One folder item row. The row as a whole can take focus, and it holds a title area, a more button
 * and a delete button. Right on the row jumps to the more button. The title area handles Left and
 * Right only while the row is selected.
 */
@Composable
fun PremiumFolderItemRow(
    entity: PremiumFolderItemEntity,
    index: Int,
    isSelected: Boolean,
    requester: FocusRequester,
    onOpen: () -> Unit,
    onDpadLeft: () -> Unit,
    onDpadRight: () -> Unit,
    onMoreClick: () -> Unit,
    onMoreLongClick: () -> Unit,
    onRemove: () -> Unit,
) {
    // Drives the row's focus colours through the focusable modifier below.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    val focusRequester = remember { FocusRequester() }
    // Points at the more button. Both the Right key and selection send focus there.
    val actionFocusRequester = remember { FocusRequester() }

    // A selected row moves focus to its action button
    LaunchedEffect(isSelected) {
        if (isSelected) {
            runCatching { actionFocusRequester.requestFocus() }
        }
    }

    // Selection wins over focus. A row that is both selected and focused gets the theme tint, not
    // the white focus tint.
    val bgColor = when {
        isSelected -> getThemeColor().copy(alpha = 0.12f)
        isFocused  -> Color.White.copy(alpha = 0.08f)
        else       -> Color.White.copy(alpha = 0.03f)
    }
    val borderColor = when {
        isSelected -> getThemeColor()
        isFocused  -> getThemeColor()
        else       -> Color.White.copy(alpha = 0.05f)
    }
    // A selected row gets a 2 dp border, which marks it even while focus is on its buttons.
    val borderWidth = if (isSelected) 2.dp else 1.dp

    Surface(
        modifier          = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .focusable(interactionSource = interactionSource)
            .onKeyEvent { event ->
                if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionRight) {
                    actionFocusRequester.requestFocus()
                    true
                } else {
                    false
                }
            },
        shape             = RoundedCornerShape(10.dp),
        color             = bgColor,
        border            = BorderStroke(borderWidth, borderColor),
    ) {
        Row(
            modifier          = Modifier.fillMaxWidth().padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Shows a 1-based number taken from the position in the sorted list, not from the
            // stored position field.
            Text("${index + 1}", Modifier.weight(1f), color = Color.White)
            // Carries the requester supplied by the parent, so the focus-restoring effect targets
            // this title area.
            Surface(
                onClick  = onOpen,
                modifier = Modifier
                    .weight(4f)
                    .focusRequester(requester)
                    .onKeyEvent { event ->
                        if (!isSelected || event.type != KeyEventType.KeyDown) return@onKeyEvent false
                        when (event.key) {
                            Key.DirectionLeft -> { onDpadLeft(); true }
                            Key.DirectionRight -> { onDpadRight(); true }
                            else -> false
                        }
                    },
                color    = Color.Transparent,
            ) {
                Text(entity.customName, color = Color.White)
            }
            Surface(
                onClick  = onMoreClick,
                modifier = Modifier
                    .focusRequester(actionFocusRequester)
                    .onKeyEvent { event ->
                        if (event.type == KeyEventType.KeyDown && event.key == Key.Menu) {
                            onMoreLongClick()
                            true
                        } else {
                            false
                        }
                    },
                color    = Color.Transparent,
            ) {
                Icon(Icons.Filled.MoreVert, null, Modifier.padding(6.dp).size(20.dp), tint = Color.White)
            }
            // Calls onRemove, and the parent records this row's index before asking for removal.
            Surface(
                onClick = onRemove,
                color   = Color.Transparent,
            ) {
                Icon(Icons.Filled.Delete, null, Modifier.padding(6.dp).size(20.dp), tint = Color.White)
            }
        }
    }
}
