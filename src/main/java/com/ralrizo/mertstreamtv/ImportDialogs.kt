/*
 * The pieces of the global dialogs MainActivityContent draws over the screens: importing a playlist
 * or an account shared to the app, the import progress and error dialogs, the premium plan and info
 * dialogs, and the text input dialog.
 */
package com.ralrizo.mertstreamtv

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.android.billingclient.api.ProductDetails
import com.ralrizo.mertstreamtv.billing.BillingManager
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.ui.theme.DashboardViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Saves the shared playlist address as an M3U account. */
@Composable
fun ImportConfirmButton(
    context: Context,
    showImportDialog: MutableState<Boolean>,
    isImporting: MutableState<Boolean>,
    importError: MutableState<String?>,
    activity: MainActivity,
    scope: CoroutineScope
) {
    TextButton(onClick = {
        val data = activity.pendingImport.value ?: return@TextButton
        showImportDialog.value = false
        isImporting.value = true
        scope.launch {
            try {
                val url = withContext(Dispatchers.IO) { activity.resolveM3u(data.trim()) }
                PrefsHelper.saveAccount(context, Account(url, "M3U", "", Uri.parse(url).host ?: url))
            } catch (e: Exception) {
                importError.value = e.message ?: e.toString()
            } finally {
                isImporting.value = false
                activity.pendingImport.value = null
            }
        }
    }) { Text(AppStrings.composeString(R.string.import_playlist)) }
}

@Composable
fun ImportDismissButton(activity: MainActivity, showDialog: MutableState<Boolean>) {
    TextButton(onClick = {
        showDialog.value = false
        activity.pendingImport.value = null
    }) { Text(AppStrings.composeString(R.string.cancel)) }
}

@Composable
fun ImportDialogTitle() = Text(AppStrings.composeString(R.string.import_playlist))

@Composable
fun ImportDialogText() = Text(AppStrings.composeString(R.string.import_playlist_question))

/** The progress dialog's only button closes it without stopping the import. */
@Composable
fun ImportProgressButton(activity: Activity, isImporting: MutableState<Boolean>) {
    TextButton(onClick = { isImporting.value = false }) { Text(AppStrings.composeString(R.string.ok)) }
}

@Composable
fun ImportProgressTitle() = Text(AppStrings.composeString(R.string.import_in_progress))

@Composable
fun ImportProgressText() = CircularProgressIndicator()

@Composable
fun ErrorConfirmButton(error: MutableState<String?>) {
    TextButton(onClick = { error.value = null }) { Text(AppStrings.composeString(R.string.ok)) }
}

@Composable
fun ImportErrorTitle() = Text(AppStrings.composeString(R.string.import_error_title))

@Composable
fun ErrorText(error: MutableState<String?>) = Text(error.value ?: "")

/** Saves the account whose credentials the shared address holds and switches to it. */
@Composable
fun AccountImportConfirmButton(
    context: Context,
    showAccountImportDialog: MutableState<Boolean>,
    isAccountImporting: MutableState<Boolean>,
    importName: MutableState<String>,
    accountImportError: MutableState<String?>,
    credentials: MutableState<Triple<String, String, String>>,
    activity: MainActivity,
    livePlayerViewModel: LivePlayerViewModel,
    dashboardViewModel: DashboardViewModel,
    navigate: (String, Boolean) -> Unit,
    scope: CoroutineScope
) {
    TextButton(onClick = {
        val parsed = activity.pendingImport.value?.let { PrefsHelper.parseM3uUrl(it.trim()) }
        showAccountImportDialog.value = false
        activity.pendingImport.value = null
        if (parsed == null) {
            accountImportError.value = AppStrings.getLocalizedString(context, R.string.error_invalid_file)
            return@TextButton
        }
        isAccountImporting.value = true
        scope.launch {
            val (url, user, pass) = parsed
            PrefsHelper.saveAccount(context, Account(url, user, pass, importName.value))
            PrefsHelper.setServerUrl(context, url)
            PrefsHelper.setUsername(context, user)
            PrefsHelper.setPassword(context, pass)
            PrefsHelper.setAccountName(context, importName.value)
            credentials.value = Triple(url, user, pass)
            livePlayerViewModel.resetCategoryState()
            dashboardViewModel.resetState()
            isAccountImporting.value = false
            navigate("selection", true)
        }
    }) { Text(AppStrings.composeString(R.string.confirm)) }
}

@Composable
fun AccountImportTitle() = Text(AppStrings.composeString(R.string.import_account_title))

@Composable
fun AccountImportText(importName: MutableState<String>) =
    Text(AppStrings.composeStringWithArgs(R.string.import_account_question, arrayOf(importName.value)))

@Composable
fun AccountImportErrorTitle() = Text(AppStrings.composeString(R.string.import_error_title))

/** Buying happens from a plan row in PremiumDialogText; this only labels the dialog's end. */
@Composable
fun PremiumConfirmButton() = Text(AppStrings.composeString(R.string.premium_members_only), color = Color.Gray)

@Composable
fun PremiumDismissButton(show: MutableState<Boolean>) {
    TextButton(onClick = { show.value = false }) { Text(AppStrings.composeString(R.string.cancel)) }
}

@Composable
fun PremiumDialogTitle() = Text(AppStrings.composeString(R.string.premium_tier_title))

/**
 * Lists the products the store offers; choosing one starts its purchase. With no store the list is
 * empty and the info row leads to the premium description.
 */
@Composable
fun PremiumDialogText(
    selectedPlanIndex: MutableIntState,
    products: State<Map<String, ProductDetails>>,
    showPremiumDialog: MutableState<Boolean>,
    showPremiumInfoDialog: MutableState<Boolean>,
    navigate: (String, Boolean) -> Unit
) {
    val context = androidx.compose.ui.platform.LocalContext.current
    Column {
        Text(AppStrings.composeString(R.string.premium_description))
        products.value.values.forEachIndexed { index, product ->
            Text(
                (if (index == selectedPlanIndex.intValue) "> " else "  ") + product.name +
                    (product.oneTimePurchaseOfferDetails?.formattedPrice?.let { " - $it" } ?: ""),
                modifier = Modifier.padding(vertical = 6.dp).clickable {
                    selectedPlanIndex.intValue = index
                    (context as? Activity)?.let { BillingManager.getInstance(it).launchPurchaseFlow(it, product.productId) }
                }
            )
        }
        TextButton(onClick = {
            showPremiumDialog.value = false
            showPremiumInfoDialog.value = true
        }) { Text(AppStrings.composeString(R.string.premium_feature_title)) }
    }
}

@Composable
fun PremiumInfoConfirmButton(
    navigate: (String, Boolean) -> Unit,
    showPremiumInfoDialog: MutableState<Boolean>,
    showPremiumDialog: MutableState<Boolean>
) {
    TextButton(onClick = {
        showPremiumInfoDialog.value = false
        showPremiumDialog.value = true
    }) { Text(AppStrings.composeString(R.string.upgrade_to_premium)) }
}

@Composable
fun PremiumInfoTitle() = Text(AppStrings.composeString(R.string.premium_feature_title))

@Composable
fun PremiumInfoText() = Text(AppStrings.composeString(R.string.premium_feature_body))

/** Closes the input dialog keeping the text and its target for the screen that asked for it. */
@Composable
fun InputConfirmButton(
    context: Context,
    confirmFocusRequester: FocusRequester,
    inputText: MutableState<String>,
    showInputDialog: MutableState<Boolean>,
    inputTarget: MutableState<String?>,
    inputFocusRequester: FocusRequester,
    cancelFocusRequester: FocusRequester
) {
    TextButton(onClick = { showInputDialog.value = false }, modifier = Modifier.focusRequester(confirmFocusRequester)) {
        Text(AppStrings.composeString(R.string.ok))
    }
}

@Composable
fun InputDismissButton(
    showInputDialog: MutableState<Boolean>,
    inputText: MutableState<String>,
    inputTarget: MutableState<String?>,
    cancelFocusRequester: FocusRequester,
    inputFocusRequester: FocusRequester,
    confirmFocusRequester: FocusRequester
) {
    TextButton(onClick = {
        showInputDialog.value = false
        inputText.value = ""
        inputTarget.value = null
    }, modifier = Modifier.focusRequester(cancelFocusRequester)) { Text(AppStrings.composeString(R.string.cancel)) }
}

@Composable
fun InputDialogIcon() = Icon(Icons.Filled.Edit, contentDescription = null)

@Composable
fun InputDialogTitle() = Text(AppStrings.composeString(R.string.input_dialog_title))

@Composable
fun InputDialogText(
    context: Context,
    inputFocusRequester: FocusRequester,
    inputText: MutableState<String>,
    showInputDialog: MutableState<Boolean>,
    inputTarget: MutableState<String?>,
    confirmFocusRequester: FocusRequester
) {
    OutlinedTextField(
        value = inputText.value,
        onValueChange = { inputText.value = it },
        singleLine = true,
        modifier = Modifier.focusRequester(inputFocusRequester)
    )
}
