/*
 * The fixed labels that the premium folder pieces hand to their buttons and fields, kept once so
 * every composition reuses the same lambda: the search field's label, the confirm button's and the
 * cancel button's.
 */
package com.ralrizo.mertstreamtv.premiumfolders

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ralrizo.mertstreamtv.R

object PremiumFoldersScreenSingletons {
    /** Label of PremiumFolderSearchBar's text field. */
    val `lambda-9`: @Composable () -> Unit = { Text(stringResource(R.string.action_search)) }

    /** Label of PremiumFolderAddButton, the dialog's confirm button. */
    val `lambda-22`: @Composable RowScope.() -> Unit = { Text(stringResource(android.R.string.ok)) }

    /** Label of PremiumFolderDialogButton, which closes the dialog and clears its text. */
    val `lambda-23`: @Composable RowScope.() -> Unit = { Text(stringResource(android.R.string.cancel)) }
}
