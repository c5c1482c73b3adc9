/*
 * The about route: the app's name and version, its links (web site, YouTube, Telegram and the store
 * page, opened through AboutScreenAction kinds 0 to 3), the changelog and the donation dialog, whose
 * tiers are bought through BillingManager.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material.icons.filled.Send
import androidx.compose.material.icons.filled.Shop
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.billing.BillingManager
import unnamed.AboutScreenAction

/** Opens a web address in the browser; without one a toast says so. */
fun openUrl(context: Context, url: String) {
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(context, url, Toast.LENGTH_LONG).show()
    }
}

internal fun appVersionName(context: Context): String =
    try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

@Composable
fun AboutScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val billingManager = remember(context) { BillingManager.getInstance(context) }
    val purchaseState by billingManager.purchaseStateFlow.collectAsState()
    var showDonation by remember { mutableStateOf(false) }
    BackHandler(onBack = onBack)
    AboutContent { showDonation = true }
    if (showDonation) {
        AlertDialog(
            onDismissRequest = { showDonation = false },
            containerColor = DialogContainerColor,
            title = { Text(AppStrings.getString(R.string.support), color = Color.White) },
            text = {
                DonationDialogContent(purchaseState, billingManager.productDetails) { productId ->
                    (context as? Activity)?.let { billingManager.launchPurchaseFlow(it, productId) }
                }
            },
            confirmButton = { TextButton(onClick = { showDonation = false }) { Text(AppStrings.getString(R.string.ok)) } }
        )
    }
}

/** The about page itself: name, version, the links and the donation row, which calls onDonate. */
@Composable
fun AboutContent(onDonate: () -> Unit) {
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxSize().background(BackgroundColor).verticalScroll(rememberScrollState()).padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(AppStrings.getString(R.string.app_name), color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold)
        Text(AppStrings.getString(R.string.npv_version_format) + " " + appVersionName(context), color = Color.White.copy(alpha = 0.7f), fontSize = 14.sp)
        Text(AppStrings.getString(R.string.isik71), color = Color.White.copy(alpha = 0.6f), fontSize = 13.sp)
        Column(modifier = Modifier.widthIn(max = 520.dp).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            AboutSocialLinkRow(Icons.Default.Language, AppStrings.getString(R.string.app_name), remember(context) { { AboutScreenAction(context, 0).invoke(); Unit } })
            AboutSocialLinkRow(Icons.Default.PlayCircle, "YouTube", remember(context) { { AboutScreenAction(context, 1).invoke(); Unit } })
            AboutSocialLinkRow(Icons.Default.Send, "Telegram", remember(context) { { AboutScreenAction(context, 2).invoke(); Unit } })
            AboutSocialLinkRow(Icons.Default.Shop, "Google Play", remember(context) { { AboutScreenAction(context, 3).invoke(); Unit } })
            AboutSocialLinkRow(Icons.Default.Favorite, AppStrings.getString(R.string.donation_button), onDonate)
        }
    }
}

@Composable
private fun AboutSocialLinkRow(icon: ImageVector, title: String, onClick: () -> Unit) {
    SettingsActionCard(title = title, icon = icon, onClick = onClick)
}
