/*
 * Builds the add/edit account header: a small rounded app image followed by a bold white title.
 * The title reads edit or add depending on isEdit. AddEditAccountTopBar uses it as its title slot.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.R

@Composable
internal fun AddEditAccountTitle(isEdit: Boolean) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The image is 24dp and clipped to 4dp rounded corners. It has no content description, so
        // accessibility reads only the title text.
        Image(
            painter = androidx.compose.ui.res.painterResource(id = R.mipmap.bw_round_truo),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .clip(RoundedCornerShape(4.dp))
        )
        // A fixed 12dp gap separates the image from the title inside the vertically centred row.
        Spacer(modifier = Modifier.width(12.dp))
        // isEdit picks the string resource: true gives edit_account and false gives add_account.
        // stringResource resolves it during composition, so the title follows the current
        // configuration.
        Text(
            text = if (isEdit) stringResource(R.string.edit_account) else stringResource(R.string.add_account),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.5.sp
        )
    }
}
