/*
 * Renders the body of a dialog that lets the user pick a count for a section, as a scrollable list
 * of options. Each row tracks its own focus through one interaction source that its click and
 * focus modifiers share. Picking a row only calls onPick with that option, so saving the choice
 * and closing the dialog are left to the caller.
 */
package com.ralrizo.mertstreamtv.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/** Count picker list: 0 stands for all, a check marks the current choice. */
@Composable
private fun AccountCountDialogContent(
    options: List<Int>,
    current: Int,
    total: Int,
    onPick: (Int) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(0.8f)
            .clip(RoundedCornerShape(18.dp))
            .background(Color(0xFF14161C))
            .padding(20.dp)
    ) {
        Text(AppStrings.string(R.string.account_count_dialog_title), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(12.dp))
        // Capping the height at 320dp makes a long option list scroll inside the panel instead of
        // growing past it.
        LazyColumn(
            modifier = Modifier.heightIn(max = 320.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Each option value is its own key, so options must be distinct, because a repeated
            // count would give LazyColumn duplicate keys and fail; remember here gives every row
            // its own interaction source across recompositions.
            items(options, key = { it }) { opt ->
                val iS = remember { MutableInteractionSource() }
                // Since clickable and focusable share iS, f becomes true when D-pad focus lands on
                // this row, which drives the inverted colours below.
                val f by iS.collectIsFocusedAsState()
                // When the stored count exceeds total, the nearest valid row is marked instead:
                // with options [0,1,2,3], current 5 and total 3, row 3 gets the check, while row 0
                // only matches an exact 0.
                val selected = opt == current || (opt != 0 && current > total && opt == total)
                // Focus wins with a solid white background; otherwise a selected row is brighter
                // (alpha 0.14) than the others (0.06), and with indication null this colour is the
                // only click feedback.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(10.dp))
                        .background(
                            if (f) Color.White else Color.White.copy(alpha = if (selected) 0.14f else 0.06f)
                        )
                        .clickable(interactionSource = iS, indication = null) { onPick(opt) }
                        .focusable(interactionSource = iS)
                        .padding(horizontal = 14.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        if (opt == 0) AppStrings.string(R.string.count_auto) else opt.toString(),
                        color = if (f) Color.Black else Color.White,
                        fontSize = 15.sp,
                        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                        modifier = Modifier.weight(1f)
                    )
                    if (selected) {
                        // The tick follows the focus colour so it stays readable on the white
                        // focused background.
                        Text(
                            "✓",
                            color = if (f) Color.Black else Color.White,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }
    }
}
