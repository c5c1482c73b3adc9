/*
 * Displays the selected DNS provider in a settings card by turning the stored key into a display
 * name, and passes clicks to a SettingsActionHandler holding the context, the same state and the
 * code 19.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Dns
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import unnamed.SettingsActionHandler

/**
 * Settings list row showing the selected DNS provider.
 */
internal class DnsProviderItem(private val context: Context, private val dnsProvider: MutableState<String>) {
    @Composable
    fun LazyItemScope.Content() {
        // Keys match exactly and case-sensitively: "google" shows Google, but "Google", an empty
        // string or any unknown key falls through to the localized default label.
        SettingsChoiceCard(
            title = AppStrings.composeString(R.string.settings_dns_title), 
            icon = Icons.Default.Dns,
            iconColor = getThemeColor(),
            value = when (dnsProvider.value) {
                "cloudflare" -> "Cloudflare"
                "google" -> "Google"
                "adguard" -> "AdGuard"
                "quad9" -> "Quad9"
                else -> AppStrings.composeString(R.string.settings_dns_default)
            },
            onClick = remember(context) { SettingsActionHandler(context, dnsProvider, 19) }
        )
    }
}
