/*
 * Shows a button labelled from the category_new_action string. Its click runs a ClickAction built
 * from the stream list, the categories and the shared states passed in.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream

import unnamed.ClickAction

@Composable
fun CategoryNewButtonContent(items: MutableList<LiveStream>, context: Context, chips: List<Category>, nameState: MutableState<String>, modeState: MutableIntState, deleteState: MutableState<Boolean>) {
    // This is keyed only on items and context, so chips and the three states are the ones captured
    // when either key last changed.
    val onClick = remember(items, context) {
        ClickAction(items, context, chips, nameState, modeState, deleteState)
    }
    Button(onClick = onClick) { Text(AppStrings.composeString(R.string.category_new_action)) }
}
