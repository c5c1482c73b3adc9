/*
 * Shows a button labelled from the action string. Its click runs an ActionButtonClick built from
 * the context, the categories, the name and mode states, onTest, eventState and onSave.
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

import unnamed.ActionButtonClick

@Composable
fun ActionButtonContent(context: Context, chips: List<Category>, nameState: MutableState<String>, modeState: MutableState<Int>, onTest: (Int) -> Unit, eventState: MutableIntState, onSave: MutableState<Boolean>) {
    // This is keyed on every input, so later changes to chips, onTest or the state objects rebuild
    // the cached handler.
    val onClick = remember(context, chips, nameState, modeState, onTest, eventState, onSave) {
        ActionButtonClick(context, chips, nameState, modeState, onTest, eventState, onSave)
    }
    Button(onClick = onClick) { Text(AppStrings.composeString(R.string.action)) }
}
