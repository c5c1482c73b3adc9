/*
 * Places AddEditAccountTitle inside a Material 3 TopAppBar with a deepGrayColor container. The
 * opt-in is needed because TopAppBar carries the ExperimentalMaterial3Api marker.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AddEditAccountTopBar(isEdit: Boolean) {
    TopAppBar(
        title = { AddEditAccountTitle(isEdit) },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = deepGrayColor)
    )
}
