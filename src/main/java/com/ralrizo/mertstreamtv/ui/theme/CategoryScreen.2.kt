/*
 * Three file-private composable text slots at 13, 18 and 12 sp, each fetching its text through
 * AppStrings by resource id and leaving color and weight at the Text defaults.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

/**
 * The RowScope receiver means it can only be invoked where a Row-style scope is supplied, and
 * being private keeps it inside this file.
 */
private val CategoryScreenLambda1: @Composable RowScope.() -> Unit = {
    Text(
        text = AppStrings.getString(R.string.epg_menu),
        fontSize = 13.sp,
    )
}

private val CategoryScreenLambda2: @Composable () -> Unit = {
    Text(
        text = AppStrings.getString(R.string.no_items_found),
        fontSize = 18.sp,
    )
}

private val CategoryScreenLambda3: @Composable () -> Unit = {
    Text(
        text = AppStrings.getString(R.string.clear_folder),
        fontSize = 12.sp,
    )
}
