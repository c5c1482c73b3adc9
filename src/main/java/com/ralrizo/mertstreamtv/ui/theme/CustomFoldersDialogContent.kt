/*
 * Colour and slot contents of the custom folders dashboard's dialogs (add an item to a folder,
 * create a folder, rename one), as CustomFoldersDashboardScreen13-26 pass them to their buttons and
 * text fields.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/** Fill of the dialogs' confirm buttons and focused border of their text fields. */
val PremiumCrimson = Color(0xFFDC143C)

/** Add the item to the folder (text button). */
internal val screen13ButtonContent: @Composable RowScope.() -> Unit = { Text(AppStrings.get(R.string.custom_folder_add), color = Color.White) }

/** Cancel of the add-to-folder dialog. */
internal val screen14ButtonContent: @Composable RowScope.() -> Unit = { CustomFoldersLambda19.Content(this) }

/** Add the item to the folder and close the dialog (crimson button). */
internal val screen17ButtonContent: @Composable RowScope.() -> Unit = { CustomFoldersLambda3.Content(this) }

/** Label of the new folder's name field. */
internal val screen19Label: @Composable () -> Unit = { Text(AppStrings.get(R.string.folder_name)) }

/** Create the folder (crimson button). */
internal val screen22ButtonContent: @Composable RowScope.() -> Unit = { Text(AppStrings.get(R.string.create_folder).uppercase(), color = Color.Black) }

/** Label of the rename field. */
internal val screen24Label: @Composable () -> Unit = { Text(AppStrings.get(R.string.folder_name)) }

/** Cancel of the create and rename dialogs. */
internal val screen26ButtonContent: @Composable RowScope.() -> Unit = { CustomFoldersLambda19.Content(this) }
