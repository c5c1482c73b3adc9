/*
 * Routes add_account and edit_account: a form for one stored account with the login screen's
 * source types, one AccountModeCard each. Saving runs RefreshAction over the fields, which checks
 * and cleans up URL, user and MAC for the chosen type. A new account joins the list; onSave gets the old and the new
 * account, and stores an edited one. slot preselects the type of a new account.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Dns
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Router
import androidx.compose.material.icons.filled.VideoLibrary
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import android.content.Context
import android.widget.Toast
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.AppToast
import com.ralrizo.mertstreamtv.api.MediaServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R

private val accountTypes = listOf(
    Triple(0, "XTREAM", Icons.Filled.Dns),
    Triple(1, "M3U URL", Icons.Filled.Link),
    Triple(3, "STALKER", Icons.Filled.Router),
    Triple(5, "JELLYFIN", Icons.Filled.VideoLibrary),
    Triple(6, "EMBY", Icons.Filled.Movie)
)

@Composable
fun AddEditAccountScreen(
    account: Account?,
    slot: Int? = null,
    onBack: () -> Unit,
    onSave: (Account?, Account) -> Unit,
    onMessage: (Any) -> Unit = {}
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val mode = remember { mutableIntStateOf(account?.let { typeOf(it) } ?: slot?.takeIf { t -> accountTypes.any { it.first == t } } ?: 0) }
    val name = remember { mutableStateOf(account?.name.orEmpty()) }
    val url = remember { mutableStateOf(account?.url.orEmpty()) }
    val user = remember { mutableStateOf(account?.user?.takeIf { it != "M3U" }.orEmpty()) }
    val pass = remember { mutableStateOf(account?.pass.orEmpty()) }
    val saving = remember { mutableStateOf(false) }
    // The form opens with its first field focused, so the remote starts there.
    val firstField = remember { FocusRequester() }
    LaunchedEffect(Unit) { retryFocus(firstField) }
    BackHandler(onBack = onBack)
    // RefreshAction checks and cleans the fields for the chosen type (a media server is logged in
    // first, by addEditAccountSave) and hands the form's account on with the one edited; a new
    // account has none, and a blank one stands in for it.
    val save = RefreshAction(context, onBack, scope, { _: Account, built: Account ->
        val updated = if (built.serverKind == null) built.copy(serverKind = account?.serverKind?.takeIf { mode.intValue == typeOf(account) }) else built
        // A new account is stored here; an edited one goes to onSave with the old one
        // (AccountSwitchHandler on route edit_account), which puts it in the old one's place.
        if (account == null) {
            PrefsHelper.saveAccount(context, updated)
            showAccountSavedToast(context)
            onMessage(AppStrings.getLocalizedString(context, R.string.account_saved_toast))
        }
        onSave(account, updated)
    }, account ?: Account("", "", ""), mode, url, user, pass, saving, name)
    Column(
        Modifier
            .fillMaxSize()
            .background(DarkBackground)
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Row {
            TextButton(onClick = onBack) { Text(AppStrings.composeString(R.string.back), color = AccentColor) }
            Text(
                AppStrings.composeString(if (account == null) R.string.add_account else R.string.edit_account),
                color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(start = 12.dp, top = 8.dp)
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            accountTypes.forEach { (type, label, icon) ->
                AccountModeCard(Modifier.weight(1f), label, icon, mode.intValue == type, false) { mode.intValue = type }
            }
        }
        AccountInputField(name.value, AppStrings.composeString(R.string.login_display_name), Icons.Filled.Person, focusRequester = firstField) { name.value = it }
        AccountInputField(url.value, AppStrings.composeString(R.string.login_server_url), Icons.Filled.Link) { url.value = it }
        when (mode.intValue) {
            1 -> Unit
            3 -> AccountInputField(user.value, AppStrings.composeString(R.string.login_mac_address), Icons.Filled.Router) { user.value = it }
            else -> {
                AccountInputField(user.value, AppStrings.composeString(R.string.login_username), Icons.Filled.Person) { user.value = it }
                AccountInputField(pass.value, AppStrings.composeString(R.string.login_password), Icons.Filled.Lock, true, ImeAction.Done, onSubmit = { if (!saving.value) save() }) { pass.value = it }
            }
        }
        Button(onClick = { if (!saving.value) save() }, enabled = !saving.value, modifier = Modifier.fillMaxWidth()) {
            Text(AppStrings.composeString(R.string.btn_save))
        }
    }
}

/**
 * One account type of the form: its icon and title, marked while selected; OK or a click picks it.
 * isActive is the narrower sizing of the login screen's cards.
 */
@Composable
fun AccountModeCard(modifier: Modifier, title: String, icon: ImageVector, selected: Boolean, isActive: Boolean, onClick: () -> Unit) {
    val source = remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    val backgroundColor = when {
        selected -> AccentColor.copy(alpha = 0.15f)
        focused -> Color.White.copy(alpha = 0.10f)
        else -> Color.White.copy(alpha = 0.04f)
    }
    val borderColor = when {
        focused -> AccentColor
        selected -> AccentColor.copy(alpha = 0.4f)
        else -> Color.Transparent
    }
    Row(
        modifier
            .height(if (isActive) 36.dp else 40.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(backgroundColor)
            .border(1.dp, borderColor, RoundedCornerShape(10.dp))
            .onKeyEvent(AccountModeCardEnterHandler(onClick))
            .clickable(interactionSource = source, indication = null, onClick = onClick)
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(icon, null, Modifier.size(16.dp), tint = if (focused || selected) AccentColor else Color.White.copy(alpha = 0.5f))
        Spacer(Modifier.width(6.dp))
        Text(title, color = Color.White, fontSize = if (isActive) 12.sp else 13.sp, fontWeight = if (focused || selected) FontWeight.Black else FontWeight.Bold, maxLines = 1)
    }
}

/**
 * One field of the form: value under its label, with the icon before it. A password field hides its
 * text; on a Done field the keyboard's action runs onSubmit, any other action moves on.
 */
@Composable
@JvmName("AccountInputField")
fun AccountInputField(
    value: String,
    label: String,
    icon: ImageVector,
    isPassword: Boolean = false,
    imeAction: ImeAction = ImeAction.Next,
    focusRequester: FocusRequester = remember { FocusRequester() },
    onSubmit: () -> Unit = {},
    onValueChange: (String) -> Unit
) {
    // The cursor starts after the stored text, so what is typed in edit goes after it.
    var field by remember { mutableStateOf(TextFieldValue(value, TextRange(value.length))) }
    OutlinedTextField(
        value = field,
        onValueChange = { field = it; onValueChange(it.text) },
        label = { Text(label) },
        leadingIcon = { Icon(icon, null) },
        textStyle = TextStyle(color = Color.White),
        singleLine = true,
        visualTransformation = if (isPassword) PasswordVisualTransformation() else androidx.compose.ui.text.input.VisualTransformation.None,
        keyboardOptions = KeyboardOptions(keyboardType = if (isPassword) KeyboardType.Password else KeyboardType.Uri, imeAction = imeAction),
        keyboardActions = KeyboardActions(onDone = { onSubmit() }),
        modifier = Modifier.fillMaxWidth().focusRequester(focusRequester)
    )
}

/** The form type a stored account was made with. */
private fun typeOf(account: Account): Int = when {
    account.serverKind == "jellyfin" -> 5
    account.serverKind == "emby" -> 6
    account.user == "M3U" -> 1
    Regex("^(_)?([0-9a-fA-F]{2}[:-]){5}([0-9a-fA-F]{2})$").matches(account.user) -> 3
    else -> 0
}

/**
 * RefreshAction's media-server save: the server takes the login first (off the main thread), then
 * the account goes to onSave with the one edited; a refused login shows why. isSaving is cleared
 * either way.
 */
internal suspend fun addEditAccountSave(
    name: String,
    onSave: (Account, Account) -> Unit,
    account: Account,
    url: String,
    user: String,
    pass: String,
    kind: String,
    context: Context,
    isSaving: MutableState<Boolean>
) {
    val loginResult = withContext(Dispatchers.IO) { runCatching { MediaServer.login(context, kind, url, user, pass) } }
    isSaving.value = false
    if (loginResult.isSuccess) {
        onSave(account, Account(url, user, pass, name, kind))
    } else {
        AppToast.showToast(context, String.format(AppStrings.getLocalizedString(context, R.string.login_failed_error), loginResult.exceptionOrNull()?.message ?: ""), Toast.LENGTH_LONG)
    }
}
