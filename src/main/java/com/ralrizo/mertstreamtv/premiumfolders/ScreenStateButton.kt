/*
 * Renders the create-folder button as a small add icon, a 6 dp gap and the localized label in 12
 * sp semibold text. The click is handled by a ScreenStateAction built from the delete-dialog and
 * create-dialog flags and the value 20.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

import unnamed.ScreenStateAction

@Composable
internal fun ScreenStateButton(updateShowDeleteDialog: MutableState<Boolean>, updateShowCreateDialog: MutableState<Boolean>) {
        // remember has no keys, so the action is built once and keeps the first two state objects
        // it received. Different MutableState instances passed on later recompositions never reach
        // it.
        androidx.compose.material3.Button(onClick = remember { ScreenStateAction(updateShowDeleteDialog, updateShowCreateDialog, 20) as () -> Unit }) {
            // The icon has a null content description, so accessibility services read only the
            // text label beside it.
            androidx.compose.material3.Icon(androidx.compose.material.icons.Icons.Default.Add, contentDescription = null, modifier = Modifier.size(16.dp))
            Spacer(modifier = Modifier.width(6.dp))
            androidx.compose.material3.Text(AppStrings.str(R.string.folder_create), fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
        }
}
