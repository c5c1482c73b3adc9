/*
 * Shows the size of cat in a dimmed white label, formatted through a string resource. The
 * star-typed list accepts any element type. An empty list passes 0.
 */
package com.ralrizo.mertstreamtv.ui.theme

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import java.util.ArrayList

internal class CategoryCountLabel(
    val cat: ArrayList<*>
) {

    @Composable
    operator fun invoke() {
        Text(
            text = AppStrings.composeStringWithArgs(
                R.string.tv_category_count_label,
                arrayOf(cat.size)
            ),
            color = Color.White.copy(alpha = 0.75f),
            fontSize = 13.sp
        )
    }
}
