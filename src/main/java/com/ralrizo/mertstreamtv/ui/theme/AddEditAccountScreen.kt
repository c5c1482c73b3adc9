/*
 * Routes add_account and edit_account: a form for one stored account with the login screen's
 * source types. Saving runs LoginAction over the same fields, so the checks and the clean-up of
 * URL, user and MAC are the login's. A new account joins the list; onSave gets the old and the new
 * account, and stores an edited one. slot preselects the type of a new account.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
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
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R

private val accountTypes = listOf(0 to "XTREAM", 1 to "M3U URL", 3 to "STALKER", 5 to "JELLYFIN", 6 to "EMBY")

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
    val save = LoginAction(context, scope, { u: String, us: String, p: String, n: String ->
        val kind = when (mode.intValue) { 5 -> "jellyfin"; 6 -> "emby"; else -> null }
        val updated = Account(u, us, p, n.trim(), kind ?: account?.serverKind?.takeIf { mode.intValue == typeOf(account) })
        // A new account is stored here; an edited one goes to onSave with the old one
        // (AccountSwitchHandler on route edit_account), which puts it in the old one's place.
        if (account == null) {
            PrefsHelper.saveAccount(context, updated)
            showAccountSavedToast(context)
            onMessage(AppStrings.getLocalizedString(context, R.string.account_saved_toast))
        }
        onSave(account, updated)
    }, mode, url, user, pass, saving, name)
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
            accountTypes.forEach { (type, label) ->
                FilterChip(selected = mode.intValue == type, onClick = { mode.intValue = type }, label = { Text(label) })
            }
        }
        AccountField(name, AppStrings.composeString(R.string.login_display_name), modifier = Modifier.focusRequester(firstField))
        AccountField(url, AppStrings.composeString(R.string.login_server_url))
        when (mode.intValue) {
            1 -> Unit
            3 -> AccountField(user, AppStrings.composeString(R.string.login_mac_address))
            else -> {
                AccountField(user, AppStrings.composeString(R.string.login_username))
                AccountField(pass, AppStrings.composeString(R.string.login_password), password = true)
            }
        }
        Button(onClick = { if (!saving.value) save() }, enabled = !saving.value, modifier = Modifier.fillMaxWidth()) {
            Text(AppStrings.composeString(R.string.btn_save))
        }
    }
}

@Composable
private fun AccountField(state: MutableState<String>, label: String, password: Boolean = false, modifier: Modifier = Modifier) {
    // The cursor starts after the stored text, so what is typed in edit goes after it.
    var field by remember { mutableStateOf(TextFieldValue(state.value, TextRange(state.value.length))) }
    OutlinedTextField(
        value = field,
        onValueChange = { field = it; state.value = it.text },
        label = { Text(label) },
        singleLine = true,
        visualTransformation = if (password) PasswordVisualTransformation() else androidx.compose.ui.text.input.VisualTransformation.None,
        keyboardOptions = KeyboardOptions(keyboardType = if (password) KeyboardType.Password else KeyboardType.Uri),
        modifier = modifier.fillMaxWidth()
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
