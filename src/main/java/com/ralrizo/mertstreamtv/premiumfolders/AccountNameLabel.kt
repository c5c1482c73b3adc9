/*
 * Composable label that shows an account's display text in 13 sp type with 16 dp of horizontal
 * padding.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.Account

@Composable
fun AccountNameLabel(account: Account) {
    Box(modifier = Modifier.padding(horizontal = 16.dp), contentAlignment = Alignment.Center) {
        // The text falls back to the account's user value when its name is null.
        Text(
            text = account.name ?: account.user,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
