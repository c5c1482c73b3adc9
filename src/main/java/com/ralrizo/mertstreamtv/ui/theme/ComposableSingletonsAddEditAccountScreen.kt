/*
 * Holds the add/edit account screen's fixed text pieces, each reading its text through
 * AppStrings.get when composed. The button labels take a RowScope receiver, which matches the
 * content slot of Material3 Button and TextButton. The dialog title and message take no receiver.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import java.util.Locale

/**
 * Locale.ROOT makes the uppercasing the same on every device locale and avoids language-specific
 * mappings such as the Turkish dotted i.
 */
internal val addEditUppercaseButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = AppStrings.get(R.string.action_cancel_common).uppercase(Locale.ROOT),
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold
    )
}

internal val addEditButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = AppStrings.get(R.string.action_ok_label),
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold
    )
}

/**
 * Uses AccentColor and a smaller 13.sp size, unlike the two button labels above.
 */
internal val addEditTextButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = AppStrings.get(R.string.action_cancel_label).uppercase(Locale.ROOT),
        color = AccentColor,
        fontSize = 13.sp
    )
}

internal val addEditDialogTitle: @Composable () -> Unit = {
    Text(
        text = AppStrings.get(R.string.add_account_dialog_title),
        color = Color.White,
        fontSize = 18.sp
    )
}

internal val addEditDialogMessage: @Composable () -> Unit = {
    Text(
        text = AppStrings.get(R.string.add_account_dialog_message),
        color = Color.Gray,
        fontSize = 13.sp
    )
}
