/*
 * Builds a TV tools hub screen: a four-column grid of tiles, each made from a ToolItem whose click
 * either calls a navigation callback or sets a dialog flag. Premium status comes from
 * BillingManager's premiumUnlocked flow as Compose state. Gated tiles read that state when clicked
 * and, for non-premium users, raise a dialog whose confirm button routes to settings. Every dialog
 * is driven by its own remembered boolean, and two of them stack over a parent dialog, so their
 * confirm buttons clear both flags. Billing is synced when the screen enters composition and its
 * connection ended when it leaves, and the first tile takes focus on entry.
 */
@file:JvmName("ToolsHubScreenKt")

package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.CalendarViewWeek
import androidx.compose.material.icons.filled.ChildCare
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.FolderSpecial
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.ManageAccounts
import androidx.compose.material.icons.filled.NewReleases
import androidx.compose.material.icons.filled.Radio
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SportsSoccer
import androidx.compose.material3.AlertDialog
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
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.billing.BillingManager

/**
 * Tools hub: grid of launchers for utility screens
 */
@Composable
fun ToolsHubScreen(
    onBack: () -> Unit,
    onNavigateToSettings: () -> Unit,
    onNavigateToAccountManagement: () -> Unit,
    onNavigateToRecentlyAdded: () -> Unit,
    onNavigateToCustomFolders: () -> Unit,
    onNavigateToPremiumFolders: () -> Unit,
    onMultiScreenSelected: (Int) -> Unit,
    onNavigateToEpgGuide: () -> Unit,
    onNavigateToSportsGuide: () -> Unit,
    onNavigateToCalendar: (() -> Unit)?,
    onNavigateToRadio: (() -> Unit)?,
    onNavigateToLiveSports: (() -> Unit)?,
    onStartKidsMode: () -> Unit,
    onNavigateToAbout: () -> Unit,
    onNavigateToChangelog: () -> Unit
) {
    // Local tile model. isPremiumLocked and isFree are only handed to CategoryRow for display; the
    // real gating lives inside each onClick, which reads premium state again at click time.
    data class ToolItem(
        val title: String,
        val subtitle: String,
        val icon: ImageVector,
        val color: Color,
        val isPremiumLocked: Boolean = false,
        val isFree: Boolean = false,
        val onClick: () -> Unit
    )

    val context = LocalContext.current
    // remember keeps one lookup for as long as the screen stays composed, instead of calling
    // getInstance on every recomposition.
    val billingManager = remember { BillingManager.getInstance(context) }
    // Kept as a State object rather than a plain Boolean. Click lambdas read isPremium.value when
    // they run, so a purchase that lands while the screen is open takes effect on the next click.
    // Reading it during composition also recomposes the tiles so their lock flags update.
    val isPremium = billingManager.premiumUnlocked.collectAsState()

    // Keyed on Unit, so sync runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        billingManager.sync()
    }

    // Counterpart of the sync above: the billing connection is ended when this screen leaves
    // composition.
    DisposableEffect(Unit) {
        onDispose { billingManager.endConnection() }
    }

    // Read once and remembered, so changing this preference while the hub is open has no effect
    // until the screen is composed again.
    val showPremiumFoldersInList = remember {
        PrefsHelper.isPremiumFoldersShownInList(context)
    }

    // Dialog visibility state
    var showRecentlyAddedDialog by remember { mutableStateOf(false) }
    var showKidsModeDialog by remember { mutableStateOf(false) }
    var showSportsGuideDialog by remember { mutableStateOf(false) }
    // The multi-screen options dialog. It stays up while its premium dialog is layered over it.
    var showMultiScreenDialog by remember { mutableStateOf(false) }
    // Shown only when premium folders are listed alongside custom folders. The premium-folders
    // dialog below stacks on top of it.
    var showFolderChoiceDialog by remember { mutableStateOf(false) }
    var showPremiumFoldersDialog by remember { mutableStateOf(false) }
    var showMultiScreenPremiumDialog by remember { mutableStateOf(false) }

    // Focus management
    val firstFocusRequester = remember { FocusRequester() }

    // Pairs with the modifier given to the tile at index 0, so remote or D-pad navigation starts
    // on the first tile, Settings.
    LaunchedEffect(Unit) {
        // The grid composes its tiles while measuring, so the first tile exists only after a layout pass.
        repeat(20) { delay(50); if (runCatching { firstFocusRequester.requestFocus() }.isSuccess) return@LaunchedEffect }
    }

    // Define hub items
    val themeColor = getThemeColor()
    // Accent colours shared across tiles: premiumGold marks both Recently Added and Custom
    // Folders, and accentGreen marks both Multi Screen and Sports Guide.
    val premiumGold = Color(0xFFFFC107)
    val accentGreen = Color(0xFF4CAF50)
    val calendarPurple = Color(0xFF7C4DFF)
    val radioOrange = Color(0xFFFF7043)

    // Rebuilt on every recomposition, so lock flags follow premium state. List order is grid
    // order: 11 items in 4 columns give rows of 4, 4 and 3. Recently Added, Sports Guide and Kids
    // Mode are gated on click. Multi Screen is gated only after a screen count is picked. Custom
    // Folders opens a choice dialog only when the preference is on. Live Sports, Radio and
    // Calendar use nullable callbacks through ?.invoke(), so a null callback leaves a visible tile
    // that does nothing when clicked.
    val tools = listOf(
        ToolItem(
            AppStrings.composeString(R.string.settings_title),
            AppStrings.composeString(R.string.tools_item_settings_desc),
            Icons.Filled.Settings, Color.White,
            onClick = onNavigateToSettings
        ),
        ToolItem(
            AppStrings.composeString(R.string.tools_account_management),
            AppStrings.composeString(R.string.tools_item_account_desc),
            Icons.Filled.ManageAccounts, Color(0xFFE91E63),
            onClick = onNavigateToAccountManagement
        ),
        ToolItem(
            AppStrings.composeString(R.string.tools_recently_added),
            AppStrings.composeString(R.string.tools_item_recently_added_desc),
            Icons.Filled.NewReleases, premiumGold,
            isPremiumLocked = !isPremium.value,
            onClick = {
                if (!isPremium.value) showRecentlyAddedDialog = true
                else onNavigateToRecentlyAdded()
            }
        ),
        ToolItem(
            AppStrings.composeString(R.string.tools_custom_folders_title),
            AppStrings.composeString(R.string.tools_item_custom_folders_desc),
            Icons.Filled.FolderSpecial, premiumGold,
            onClick = {
                if (showPremiumFoldersInList) showFolderChoiceDialog = true
                else onNavigateToCustomFolders()
            }
        ),
        ToolItem(
            AppStrings.composeString(R.string.tools_multi_screen),
            AppStrings.composeString(R.string.tools_item_multi_screen_desc),
            Icons.Filled.GridView, accentGreen,
            onClick = { showMultiScreenDialog = true }
        ),
        ToolItem(
            AppStrings.composeString(R.string.tools_epg_guide),
            AppStrings.composeString(R.string.tools_item_epg_desc),
            Icons.Filled.CalendarViewWeek, themeColor,
            isFree = true,
            onClick = onNavigateToEpgGuide
        ),
        ToolItem(
            AppStrings.composeString(R.string.tools_sports_guide),
            AppStrings.composeString(R.string.tools_item_sports_guide_desc),
            Icons.Filled.EmojiEvents, accentGreen,
            isPremiumLocked = !isPremium.value,
            onClick = {
                if (!isPremium.value) showSportsGuideDialog = true
                else onNavigateToSportsGuide()
            }
        ),
        ToolItem(
            AppStrings.composeString(R.string.tools_live_sports),
            AppStrings.composeString(R.string.tools_item_live_sports_desc),
            Icons.Filled.SportsSoccer, Color(0xFF2196F3),
            onClick = { onNavigateToLiveSports?.invoke() }
        ),
        ToolItem(
            AppStrings.composeString(R.string.tools_radio),
            AppStrings.composeString(R.string.tools_item_radio_desc),
            Icons.Filled.Radio, radioOrange,
            onClick = { onNavigateToRadio?.invoke() }
        ),
        ToolItem(
            AppStrings.composeString(R.string.tools_calendar),
            AppStrings.composeString(R.string.tools_item_calendar_desc),
            Icons.Filled.CalendarMonth, calendarPurple,
            onClick = { onNavigateToCalendar?.invoke() }
        ),
        ToolItem(
            AppStrings.composeString(R.string.kids_mode_title),
            AppStrings.composeString(R.string.tools_item_kids_desc),
            Icons.Filled.ChildCare, Color(0xFFFF4081),
            isPremiumLocked = !isPremium.value,
            onClick = {
                if (!isPremium.value) showKidsModeDialog = true
                else onStartKidsMode()
            }
        )
    )

    // Full-screen vertical gradient behind everything. The dialogs further down are composed
    // outside this Box.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(Color(0xFF040407), Color(0xFF0C0C12))
                )
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The title row sits above the grid. The grid then fills whatever height remains below the
        // title and spacer.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = AppStrings.composeString(R.string.tools_hub_title),
                    color = Color.White,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold
                )
            }

            Spacer(modifier = Modifier.height(32.dp))

            // itemsIndexed supplies the index so that only the first tile carries
            // firstFocusRequester; every other tile gets a bare Modifier.
            val gridContentLambda: LazyGridScope.() -> Unit = {
                itemsIndexed(tools) { index, item ->
                    val itemMod = if (index == 0) {
                        Modifier.focusRequester(firstFocusRequester)
                    } else {
                        Modifier
                    }

                    // Each ToolItem field is forwarded unchanged, and itemMod carries the focus
                    // hook for the first tile only.
                    CategoryRow(
                        title = item.title,
                        subtitle = item.subtitle,
                        icon = item.icon,
                        color = item.color,
                        isPremiumLocked = item.isPremiumLocked,
                        isFree = item.isFree,
                        onClick = item.onClick,
                        modifier = itemMod
                    )
                }
            }

            // Always four columns, whatever the screen width. The 16dp spacing applies both
            // between rows and between columns.
            LazyVerticalGrid(
                columns = GridCells.Fixed(4),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(6.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                content = gridContentLambda
            )
        }
    }

    // --- Dialogs ---

    if (showRecentlyAddedDialog) {
        // Standard premium gate. Confirm closes the dialog and navigates to settings. Cancel or
        // dismissing outside only clears the flag, leaving the user on the hub. The Kids Mode and
        // Sports Guide dialogs below follow the same pattern.
        AlertDialog(
            onDismissRequest = { showRecentlyAddedDialog = false },
            title = { Text(AppStrings.composeString(R.string.premium_feature_title), color = Color.White) },
            text = { Text(AppStrings.composeString(R.string.premium_feature_message), color = Color.White) },
            confirmButton = {
                TextButton(onClick = {
                    showRecentlyAddedDialog = false
                    onNavigateToSettings()
                }) { Text(AppStrings.composeString(R.string.go_to_settings)) }
            },
            dismissButton = {
                TextButton(onClick = { showRecentlyAddedDialog = false }) {
                    Text(AppStrings.composeString(R.string.cancel))
                }
            },
            containerColor = Color(0xFF0D0D12),
            shape = RoundedCornerShape(16.dp)
        )
    }

    if (showKidsModeDialog) {
        // Premium gate for Kids Mode. onStartKidsMode is reachable only through the tile when
        // isPremium is true.
        AlertDialog(
            onDismissRequest = { showKidsModeDialog = false },
            title = { Text(AppStrings.composeString(R.string.premium_feature_title), color = Color.White) },
            text = { Text(AppStrings.composeString(R.string.premium_feature_message), color = Color.White) },
            confirmButton = {
                TextButton(onClick = {
                    showKidsModeDialog = false
                    onNavigateToSettings()
                }) { Text(AppStrings.composeString(R.string.go_to_settings)) }
            },
            dismissButton = {
                TextButton(onClick = { showKidsModeDialog = false }) {
                    Text(AppStrings.composeString(R.string.cancel))
                }
            },
            containerColor = Color(0xFF0D0D12),
            shape = RoundedCornerShape(16.dp)
        )
    }

    if (showSportsGuideDialog) {
        // Premium gate for Sports Guide, with the same confirm and cancel behaviour as the
        // Recently Added gate.
        AlertDialog(
            onDismissRequest = { showSportsGuideDialog = false },
            title = { Text(AppStrings.composeString(R.string.premium_feature_title), color = Color.White) },
            text = { Text(AppStrings.composeString(R.string.premium_feature_message), color = Color.White) },
            confirmButton = {
                TextButton(onClick = {
                    showSportsGuideDialog = false
                    onNavigateToSettings()
                }) { Text(AppStrings.composeString(R.string.go_to_settings)) }
            },
            dismissButton = {
                TextButton(onClick = { showSportsGuideDialog = false }) {
                    Text(AppStrings.composeString(R.string.cancel))
                }
            },
            containerColor = Color(0xFF0D0D12),
            shape = RoundedCornerShape(16.dp)
        )
    }

    if (showMultiScreenDialog) {
        // Opens for every user. The premium check happens only once MultiScreenOptions reports a
        // screen count. For a non-premium user this dialog stays open and the premium dialog is
        // composed after it, appearing on top.
        AlertDialog(
            onDismissRequest = { showMultiScreenDialog = false },
            title = { Text(AppStrings.composeString(R.string.tools_multi_screen), color = Color.White) },
            text = {
                MultiScreenOptions(
                    onSelect = { screenCount ->
                        if (!isPremium.value) showMultiScreenPremiumDialog = true
                        else {
                            // Closed before the callback so the options dialog is not left up if
                            // the caller navigates away.
                            showMultiScreenDialog = false
                            onMultiScreenSelected(screenCount)
                        }
                    }
                )
            },
            confirmButton = { },
            dismissButton = {
                TextButton(onClick = { showMultiScreenDialog = false }) {
                    Text(AppStrings.composeString(R.string.cancel))
                }
            },
            containerColor = Color(0xFF0D0D12),
            shape = RoundedCornerShape(16.dp)
        )
    }

    if (showMultiScreenPremiumDialog) {
        // Layered over the multi-screen dialog. Confirm clears both flags, so going to settings
        // does not leave the options dialog behind. Cancel clears only this flag, which returns
        // the user to the screen-count choice.
        AlertDialog(
            onDismissRequest = { showMultiScreenPremiumDialog = false },
            title = { Text(AppStrings.composeString(R.string.premium_feature_title), color = Color.White) },
            text = { Text(AppStrings.composeString(R.string.premium_feature_message), color = Color.White) },
            confirmButton = {
                TextButton(onClick = {
                    showMultiScreenPremiumDialog = false
                    showMultiScreenDialog = false
                    onNavigateToSettings()
                }) { Text(AppStrings.composeString(R.string.go_to_settings)) }
            },
            dismissButton = {
                TextButton(onClick = { showMultiScreenPremiumDialog = false }) {
                    Text(AppStrings.composeString(R.string.cancel))
                }
            },
            containerColor = Color(0xFF141419),
            shape = RoundedCornerShape(16.dp)
        )
    }

    if (showFolderChoiceDialog) {
        // Reached only when showPremiumFoldersInList is true; otherwise the Custom Folders tile
        // navigates directly.
        AlertDialog(
            onDismissRequest = { showFolderChoiceDialog = false },
            title = { Text(AppStrings.composeString(R.string.tools_custom_folders_title), color = Color.White) },
            text = {
                Column {
                    // Custom folders are never gated here: the first button always closes the
                    // choice and navigates.
                    TextButton(onClick = {
                        showFolderChoiceDialog = false
                        onNavigateToCustomFolders()
                    }) { Text(AppStrings.composeString(R.string.tools_custom_folders_title)) }
                    // For premium users the choice dialog closes and premium folders open.
                    // Otherwise the choice dialog stays open and the premium dialog is stacked on
                    // top of it.
                    TextButton(onClick = {
                        if (!isPremium.value) showPremiumFoldersDialog = true
                        else {
                            showFolderChoiceDialog = false
                            onNavigateToPremiumFolders()
                        }
                    }) { Text(AppStrings.composeString(R.string.tools_premium_folders_title)) }
                }
            },
            confirmButton = { },
            dismissButton = {
                TextButton(onClick = { showFolderChoiceDialog = false }) {
                    Text(AppStrings.composeString(R.string.cancel))
                }
            },
            containerColor = Color(0xFF0D0D12),
            shape = RoundedCornerShape(16.dp)
        )
    }

    if (showPremiumFoldersDialog) {
        // Layered over the folder choice dialog. Confirm clears both flags before going to
        // settings. Cancel clears only this one, so the folder choice stays visible.
        AlertDialog(
            onDismissRequest = { showPremiumFoldersDialog = false },
            title = { Text(AppStrings.composeString(R.string.premium_feature_title), color = Color.White) },
            text = { Text(AppStrings.composeString(R.string.premium_feature_message), color = Color.White) },
            confirmButton = {
                TextButton(onClick = {
                    showPremiumFoldersDialog = false
                    showFolderChoiceDialog = false
                    onNavigateToSettings()
                }) { Text(AppStrings.composeString(R.string.go_to_settings)) }
            },
            dismissButton = {
                TextButton(onClick = { showPremiumFoldersDialog = false }) {
                    Text(AppStrings.composeString(R.string.cancel))
                }
            },
            containerColor = Color(0xFF0D0D12),
            shape = RoundedCornerShape(16.dp)
        )
    }
}
