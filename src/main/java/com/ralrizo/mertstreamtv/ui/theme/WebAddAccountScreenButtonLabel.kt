package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

// Button label of the web add-account screen; the number is a string resource id.
internal val buttonLabelLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = AppStrings.composeString(R.string.web_add_account_button),
        fontWeight = FontWeight.Medium
    )
}
