/*
 * The account list of route account_mgmt. Each row is AccountItemContent, drawn by
 * showAccountManagementCard: switch, edit, check, copy, delete and reorder. Switching writes the
 * account as the active login and then reports it through onAccountChanged and onRestart; deleting
 * goes through deleteAccountAndSwitch, and status checks through checkAccountStatus. An empty list
 * offers the login screen instead.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.QrCode
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.getValue
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.AppToast
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.refreshAccountPlaylist
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.utils.SearchIndexManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.net.URLEncoder

@Composable
fun AccountManagementScreen(
    onBack: () -> Unit,
    onAccountChanged: () -> Unit,
    onRestart: () -> Unit,
    onAddAccount: () -> Unit,
    onEditAccount: (Account) -> Unit,
    onLogin: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val accounts = remember { mutableStateOf(PrefsHelper.getVisibleAccounts(context)) }
    val currentUrl = remember { mutableStateOf(PrefsHelper.getServerUrl(context)) }
    val currentUser = remember { mutableStateOf(PrefsHelper.getUsername(context)) }
    val statuses = remember { mutableStateOf<Map<String, AccountStatusInfo>>(emptyMap()) }
    val switchMutex = remember { Mutex() }
    val statusMutex = remember { Mutex() }
    val expandedKey = remember { mutableStateOf<String?>(null) }
    val accountToRenew = remember { mutableStateOf<Account?>(null) }
    val accountToShare = remember { mutableStateOf<Account?>(null) }
    val accountToDelete = remember { mutableStateOf<Account?>(null) }
    val showDeleteDialog = remember { mutableStateOf(false) }
    val switching = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val checking = remember { mutableStateOf(false) }
    val showWebAdd = remember { mutableStateOf(false) }
    // The account whose user agent is being chosen (LoadAccountNameAction opens it) and the typed one.
    val userAgentAccount = remember { mutableStateOf<Account?>(null) }
    val userAgentInput = remember { mutableStateOf("") }
    BackHandler(onBack = onBack)
    // The screen opens with its first element focused, so that OK acts at once.
    val firstFocus = remember { FocusRequester() }
    LaunchedEffect(Unit) { withFrameNanos { }; runCatching { firstFocus.requestFocus() } }
    // A reorder clears expandedKey and a switch changes the active login; both re-read the list.
    LaunchedEffect(expandedKey.value, currentUrl.value, currentUser.value) {
        accounts.value = PrefsHelper.getVisibleAccounts(context)
    }
    // Renewing an account downloads its playlist again, then re-checks it against its server.
    LaunchedEffect(accountToRenew.value) {
        val account = accountToRenew.value ?: return@LaunchedEffect
        refreshAccountPlaylist(context, account)
        checkAccountStatus(statusMutex, context, statuses, account)
        accountToRenew.value = null
    }
    Column(
        Modifier
            .fillMaxSize()
            .background(DarkBackground)
            .padding(24.dp)
    ) {
        Row(Modifier.focusRequester(firstFocus), verticalAlignment = Alignment.CenterVertically) {
            Text(
                AppStrings.composeString(R.string.tools_account_management),
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f)
            )
            AccountOptionItem(Icons.Filled.Add, AccentColor, AppStrings.composeString(R.string.add_account), onAddAccount)
            Spacer(Modifier.width(8.dp))
            AccountOptionItem(Icons.Filled.QrCode, AccentColor, AppStrings.composeString(R.string.login_mode_qr)) { showWebAdd.value = true }
            Spacer(Modifier.width(8.dp))
            AccountOptionItem(Icons.Filled.Refresh, AccentColor, AppStrings.composeString(R.string.account_check_status)) {
                StatusCheckEffect(scope, checking, context, accounts, statusMutex, statuses)
            }
        }
        Spacer(Modifier.height(12.dp))
        if (accounts.value.isEmpty()) {
            TextButton(onClick = onLogin) { Text(AppStrings.composeString(R.string.login), color = AccentColor) }
        }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            itemsIndexed(accounts.value) { index, account ->
                AccountItemContent(
                    index, account, accounts.value, context, scope, switchMutex,
                    onSwitchStarted = { switching.value = true },
                    onSwitchFinished = {
                        switching.value = false
                        onAccountChanged()
                        onRestart()
                    },
                    onEditAccount = onEditAccount,
                    checkStatusMutex = statusMutex,
                    currentUrl = currentUrl,
                    currentUser = currentUser,
                    expandedAccountKey = expandedKey,
                    accountStatusesState = statuses,
                    accountToRenew = accountToRenew,
                    accountToShare = accountToShare,
                    accountToDelete = accountToDelete,
                    showDeleteDialog = showDeleteDialog
                )
                AccountActionRow(9, AppStrings.composeString(R.string.account_user_agent_title), LoadAccountNameAction(context, account, userAgentInput, userAgentAccount))
            }
        }
    }
    val uaAccount = userAgentAccount.value
    if (uaAccount != null) {
        // The dialog's pieces were written against differently typed holders of this one state;
        // each of them only clears it, which closes the dialog.
        @Suppress("UNCHECKED_CAST")
        val closeState = userAgentAccount as MutableState<Any?>
        @Suppress("UNCHECKED_CAST")
        AlertDialog(
            onDismissRequest = { userAgentAccount.value = null },
            confirmButton = { AccountManagementScreenLambda2(context, uaAccount, userAgentInput, closeState as MutableState<UserAgentPresets.Preset?>).content() },
            dismissButton = { AccountManagementScreenLambda3(closeState as MutableState<UserAgentPresets.Preset?>).content() },
            title = { Text(AppStrings.composeString(R.string.account_user_agent_title), color = Color.White) },
            text = {
                AccountNameFieldContent(
                    PrefsHelper.getAccountUserAgent(context, uaAccount) ?: "", context, uaAccount,
                    closeState as MutableState<Boolean>, userAgentInput
                )
            },
            containerColor = DarkBackground
        )
    }
    if (showWebAdd.value) {
        // Accounts typed on a phone into WebServerManager's form are stored as they arrive.
        AlertDialog(
            onDismissRequest = { showWebAdd.value = false },
            confirmButton = { TextButton(onClick = { showWebAdd.value = false }) { Text(AppStrings.composeString(R.string.cancel)) } },
            text = {
                WebAddAccountScreen(
                    onAccountReceived = { account ->
                        PrefsHelper.saveAccount(context, account)
                        accounts.value = PrefsHelper.getVisibleAccounts(context)
                    },
                    showAccountList = true
                )
            },
            containerColor = DarkBackground
        )
    }
    val shared = accountToShare.value
    if (shared != null) {
        val clipboard = LocalClipboardManager.current
        showAccountCopyDialog(
            shared,
            { clipboard.setText(AnnotatedString(m3uLinkOf(shared))) },
            { clipboard.setText(AnnotatedString(epgLinkOf(shared))) },
            { accountToShare.value = null }
        )
    }
    val toDelete = accountToDelete.value
    if (showDeleteDialog.value && toDelete != null) {
        AlertDialog(
            onDismissRequest = { showDeleteDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    showDeleteDialog.value = false
                    scope.launch {
                        deleteAccountAndSwitch(
                            switchMutex, context, toDelete,
                            { onAccountChanged(); onRestart() }, onLogin,
                            currentUrl, currentUser, accounts, error, switching
                        )
                    }
                }) { Text(AppStrings.composeString(R.string.delete), color = Color.Red) }
            },
            dismissButton = {
                TextButton(onClick = { showDeleteDialog.value = false }) { Text(AppStrings.composeString(R.string.cancel)) }
            },
            title = { Text(toDelete.name?.ifBlank { null } ?: toDelete.user, color = Color.White) },
            containerColor = DarkBackground
        )
    }
}

/**
 * One option of the account list's header: its icon and text in the option's colour, the whole
 * item the button. Named for Java without the colour's mangling, as its restart lambda calls it.
 */
@JvmName("AccountOptionItem")
@Composable
fun AccountOptionItem(icon: ImageVector, color: Color, text: String, onClick: () -> Unit) {
    val source = remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    Row(
        Modifier
            .clip(RoundedCornerShape(10.dp))
            .background(color.copy(alpha = if (focused) 0.25f else 0.08f))
            .clickable(interactionSource = source, indication = null, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(icon, null, tint = color)
        Spacer(Modifier.width(8.dp))
        Text(text, color = color, fontSize = 14.sp, fontWeight = FontWeight.Bold)
    }
}

/** One account row: name, server, status line and its actions; a null move callback hides that button. */
@Composable
fun showAccountManagementCard(
    account: Account,
    isSameAccount: Boolean,
    status: AccountStatusInfo?,
    onSwitchAccount: () -> Unit,
    onEditAccount: () -> Unit,
    onRenewAccount: () -> Unit,
    onCheckAccount: () -> Unit,
    onShareAccount: () -> Unit,
    onDeleteAccount: () -> Unit,
    onMoveUp: (() -> Unit)?,
    onMoveDown: (() -> Unit)?
) {
    Column(
        Modifier
            .fillMaxWidth()
            .background(Color.White.copy(alpha = 0.05f), RoundedCornerShape(12.dp))
            .border(if (isSameAccount) 2.dp else 0.dp, if (isSameAccount) AccentColor else Color.Transparent, RoundedCornerShape(12.dp))
            .padding(14.dp)
    ) {
        Text(account.name?.ifBlank { null } ?: account.user, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Text(account.url.orEmpty(), color = Color.Gray, fontSize = 12.sp)
        if (status != null) Text(statusLine(status), color = if (status.status == "Active" || status.status == "Aktif") AccentColor else Color(0xFFFF8A80), fontSize = 12.sp)
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            if (!isSameAccount) AccountActionRow(1, AppStrings.composeString(R.string.account_switch), onSwitchAccount)
            AccountActionRow(2, AppStrings.composeString(R.string.edit_account), onEditAccount)
            AccountActionRow(3, AppStrings.composeString(R.string.refresh_playlists), onRenewAccount)
            AccountActionRow(4, AppStrings.composeString(R.string.account_check_status), onCheckAccount)
            AccountActionRow(5, AppStrings.composeString(R.string.copy_option_playlist_title), onShareAccount)
            AccountActionRow(6, AppStrings.composeString(R.string.delete), onDeleteAccount)
            if (onMoveUp != null) AccountActionRow(7, AppStrings.composeString(R.string.move_up), onMoveUp)
            if (onMoveDown != null) AccountActionRow(8, AppStrings.composeString(R.string.move_down), onMoveDown)
        }
    }
}

@Composable
fun AccountActionRow(accountId: Long, title: String, onAction: () -> Unit) {
    TextButton(onClick = onAction) { Text(title, color = Color.White.copy(alpha = 0.85f), fontSize = 12.sp) }
}

/** Copy choices for one account: its playlist link or its guide (EPG) link. */
@Composable
fun showAccountCopyDialog(account: Account, onCopyPlaylist: () -> Unit, onCopyEpg: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { AccountCopyDialogLambda1(onDismiss).invoke() },
        title = { Text(account.name?.ifBlank { null } ?: account.user, color = Color.White) },
        text = { AccountCopyDialogLambda2(onCopyPlaylist, onDismiss, onCopyEpg).Content() },
        containerColor = DarkBackground
    )
}

/** One choice of the copy dialog: icon, title and detail; the whole row is the button. */
@Composable
fun showCopyOptionRow(title: String, detail: String, icon: ImageVector, color: Color, onClick: () -> Unit) {
    val source = remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(color.copy(alpha = if (focused) 0.25f else 0.08f))
            .clickable(interactionSource = source, indication = null, onClick = onClick)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(icon, null, tint = color)
        Spacer(Modifier.width(12.dp))
        Column {
            Text(title, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Text(detail, color = Color.White.copy(alpha = 0.6f), fontSize = 12.sp)
        }
    }
}

// Button labels of the account dialogs: the user agent's save (6) and cancel (7), the copy
// dialog's close (10).
val accountManagementLambda6: @Composable RowScope.() -> Unit = { Text(AppStrings.composeString(R.string.btn_save)) }
val accountManagementLambda7: @Composable RowScope.() -> Unit = { Text(AppStrings.composeString(R.string.cancel)) }
val accountManagementLambda10: @Composable RowScope.() -> Unit = { Text(AppStrings.composeString(R.string.cancel)) }

/**
 * The user agent choices of one account: the presets, the one stored (key; empty for the app's
 * own) marked. Picking one stores it and clears selectionState, which closes the dialog.
 */
fun LazyListScope.accountListContent(key: String, context: Context, account: Account, selectionState: MutableState<*>) {
    @Suppress("UNCHECKED_CAST")
    val close = selectionState as MutableState<UserAgentPresets.Preset?>
    items(UserAgentPresets.presets.size) { index ->
        ItemsRowLambda(UserAgentPresets.presets, key.ifEmpty { null }, context, account, close).invoke(this, index)
    }
}

private fun epgLinkOf(account: Account): String =
    "${RetrofitClient.normalizeUrl(account.url.orEmpty())}xmltv.php?username=${URLEncoder.encode(account.user, "UTF-8")}&password=${URLEncoder.encode(account.pass, "UTF-8")}"

private fun m3uLinkOf(account: Account): String =
    if (account.user == "M3U") account.url.orEmpty()
    else "${RetrofitClient.normalizeUrl(account.url.orEmpty())}get.php?username=${URLEncoder.encode(account.user, "UTF-8")}&password=${URLEncoder.encode(account.pass, "UTF-8")}&type=m3u_plus"

/** "Active · 30 days left · 1/2" from the parts a check reported. */
private fun statusLine(info: AccountStatusInfo): String {
    val parts = mutableListOf(info.status)
    val exp = info.expDate?.toLongOrNull()
    if (exp != null && exp > 0) parts.add("${((exp * 1000 - System.currentTimeMillis()) / 86_400_000L)}d")
    if (info.maxCons != null) parts.add("${info.activeCons ?: "0"}/${info.maxCons}")
    if (info.latencyMs != null) parts.add("${info.latencyMs} ms")
    return parts.joinToString(" · ")
}

/**
 * Makes the account the active login and rebuilds the search index, as the switch on a row does. The restart after a switch
 * goes through the splash, whose login (accountLoginTask) takes the first stored account, so the
 * chosen one moves to the front of the list.
 */
fun PrefsHelper.switchAccount(context: Context, account: Account) {
    val (same, others) = PrefsHelper.getAccounts(context).partition { PrefsHelper.isSameAccount(it.url, it.user, account.url, account.user) }
    PrefsHelper.saveAccounts(context, ArrayList(same.take(1).ifEmpty { listOf(account) } + others))
    PrefsHelper.setServerUrl(context, account.url ?: "")
    PrefsHelper.setUsername(context, account.user)
    PrefsHelper.setPassword(context, account.pass)
    PrefsHelper.setAccountName(context, account.name ?: "")
    // Search finds the new account's titles once its index is built.
    SearchIndexManager.initIndex(context, true)
}

/** The player's text button in the given colour. */
@Composable
fun PlayerColoredButton(text: String, color: Color, onClick: () -> Unit) = PlayerTextButton(text, onClick, color = color)

/**
 * The account dialog's save, through RefreshAction: one at a time while isLoading is set, the
 * account is checked by accountManagementSave.
 */
fun createOrUpdateAccount(
    context: Context,
    isLoading: MutableState<Boolean>,
    showDialog: MutableState<Boolean>,
    accountErrorMessage: MutableState<String?>,
    isCreating: MutableState<Boolean>,
    selectedAccount: MutableState<Account?>,
    account: Account,
    onDismiss: () -> Unit,
    onAccountSaved: () -> Unit,
    scope: CoroutineScope,
    checkStatusMutex: Mutex
) {
    RefreshAction(context, isLoading, showDialog, accountErrorMessage, isCreating, selectedAccount, account, onDismiss, onAccountSaved, scope, checkStatusMutex).invoke()
}

/**
 * The account dialog's save: the account is checked against its server (one check at a time,
 * checkStatusMutex); isLoading is cleared when the answer comes. A refused or failed login puts
 * the refusal in accountErrorMessage. An accepted one is stored, in place of selectedAccount
 * unless isCreating, becomes the selection, and the dialog closes (showDialog, onDismiss) before
 * onAccountSaved.
 */
suspend fun accountManagementSave(
    checkStatusMutex: Mutex,
    context: Context,
    account: Account,
    onDismiss: () -> Unit,
    onAccountSaved: () -> Unit,
    showDialog: MutableState<Boolean>,
    accountErrorMessage: MutableState<String?>,
    isCreating: MutableState<Boolean>,
    selectedAccount: MutableState<Account?>,
    isLoading: MutableState<Boolean>
) {
    accountErrorMessage.value = null
    val accepted = checkStatusMutex.withLock {
        withContext(Dispatchers.IO) {
            runCatching { RetrofitClient.createApi(account.url ?: "", account.user).login(account.user, account.pass).userInfo?.auth == 1 }.getOrDefault(false)
        }
    }
    isLoading.value = false
    if (!accepted) {
        accountErrorMessage.value = AppStrings.getLocalizedString(context, R.string.err_login_auth)
        return
    }
    val old = selectedAccount.value
    if (!isCreating.value && old != null) PrefsHelper.removeAccount(context, old)
    PrefsHelper.saveAccount(context, account)
    selectedAccount.value = account
    showDialog.value = false
    onDismiss()
    onAccountSaved()
}

/**
 * Switches to the account once its server takes its login, one switch at a time (mutex): the
 * account becomes the active login, the url, user and password holders show it, then onDone and a
 * saved toast. A refused or failed login leaves everything as it was and calls onError.
 */
suspend fun switchToAccount(
    mutex: Mutex,
    context: Context,
    onDone: () -> Unit,
    onError: () -> Unit,
    account: Account,
    passwordState: MutableState<String>,
    urlState: MutableState<String>,
    userState: MutableState<String>
) {
    mutex.withLock {
        val accepted = withContext(Dispatchers.IO) {
            runCatching { RetrofitClient.createApi(account.url ?: "", account.user).login(account.user, account.pass).userInfo?.auth == 1 }.getOrDefault(false)
        }
        if (!accepted) {
            onError()
            return
        }
        PrefsHelper.switchAccount(context, account)
        urlState.value = account.url ?: ""
        userState.value = account.user
        passwordState.value = account.pass
        onDone()
        AppToast.showToast(context, AppStrings.getLocalizedString(context, R.string.saved), Toast.LENGTH_SHORT)
    }
}

/**
 * Logs in with the account's credentials and stores the answer under its key. A refused login
 * (auth other than 1) or a failed call is stored as an error status, with no expiry.
 */
suspend fun checkAccountStatus(
    mutex: Mutex,
    context: Context,
    statuses: MutableState<Map<String, AccountStatusInfo>>,
    account: Account
) {
    mutex.withLock {
        val started = System.currentTimeMillis()
        val info = withContext(Dispatchers.IO) {
            try {
                val userInfo = RetrofitClient.createApi(account.url ?: "", account.user).login(account.user, account.pass).userInfo
                val latency = System.currentTimeMillis() - started
                if (userInfo?.auth == 1) AccountStatusInfo(userInfo.status ?: "Active", userInfo.expDate, userInfo.activeCons, userInfo.maxConnections, latency)
                else AccountStatusInfo(AppStrings.getLocalizedString(context, R.string.err_login_auth), null, null, null, latency)
            } catch (e: Exception) {
                AccountStatusInfo(String.format(AppStrings.getLocalizedString(context, R.string.account_connection_failed), e.message ?: e.javaClass.simpleName), null, null, null, null)
            }
        }
        statuses.value = statuses.value + (PrefsHelper.accountKey(account) to info)
    }
}

/**
 * Logs the active account in again and shows what the server says about it: user, status, expiry
 * and connections, each also stored through PrefsHelper. A refused or failed login shows the
 * refusal as the status and leaves the stored values alone.
 */
suspend fun refreshActiveAccountDetails(
    url: String,
    user: String,
    pass: String,
    context: Context,
    userText: MutableState<String>,
    statusText: MutableState<String>,
    expiryText: MutableState<String>,
    activeConsText: MutableState<String>,
    maxConsText: MutableState<String>
) {
    val info = withContext(Dispatchers.IO) {
        runCatching { RetrofitClient.createApi(url, user).login(user, pass).userInfo }.getOrNull()
    }
    userText.value = user
    if (info?.auth != 1) {
        statusText.value = AppStrings.getLocalizedString(context, R.string.err_login_auth)
        return
    }
    statusText.value = info.status ?: "Aktif"
    expiryText.value = info.expDate ?: "S\u00fcresiz"
    activeConsText.value = info.activeCons ?: "0"
    maxConsText.value = info.maxConnections ?: "0"
    PrefsHelper.setStatus(context, statusText.value)
    PrefsHelper.setExpiryText(context, expiryText.value)
    PrefsHelper.setActiveConnections(context, activeConsText.value)
    PrefsHelper.setMaxConnections(context, maxConsText.value)
}

internal fun showAccountSavedToast(context: Context) =
    AppToast.showToast(context, AppStrings.getLocalizedString(context, R.string.account_saved_toast), Toast.LENGTH_SHORT)
