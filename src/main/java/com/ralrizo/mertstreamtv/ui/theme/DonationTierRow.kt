/*
 * Full-width row for one donation package, with a bold title and a regular-weight price, both at
 * 14sp, inside 14dp side padding.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun DonationTierRow(title: String, price: String) {
    // SpaceBetween puts the title at the start edge and the price at the end edge, and
    // CenterVertically aligns them if their heights differ.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = title, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        Text(text = price, fontSize = 14.sp, fontWeight = FontWeight.Normal)
    }
}
