/*
 * Shows an account's label as 14sp text in Color.Gray, filling the localized account_name template
 * with the account's name, or with its user when the name is null.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun AccountManagementNameText(account: Account) {
    // An empty but non-null name is still shown, because the elvis operator falls back to user
    // only on null.
    Text(
        text = AppStrings.composeStringWithArgs(
            R.string.account_name,
            arrayOf(account.name ?: account.user)
        ),
        color = Color.Gray,
        fontSize = 14.sp
    )
}
