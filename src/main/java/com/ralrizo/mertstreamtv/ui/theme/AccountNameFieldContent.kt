/*
 * Lays out an account's options list above a single-line name field, capped at 380dp tall. The
 * list items come from accountListContent, which gets the same key, context, account and
 * nameState. The field reads and writes valueState, so both pieces of state are owned by the
 * caller and survive this composable's recompositions.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R

@Composable
fun AccountNameFieldContent(
    key: String,
    context: Context,
    account: Account,
    nameState: MutableState<Boolean>,
    valueState: MutableState<String>
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.fillMaxWidth().heightIn(max = 380.dp)
    ) {
        // weight(1f, fill = false) lets the list take only the height its items need, and at most
        // what is left under the 380dp cap, so the divider, label and field below always stay in
        // view.
        LazyColumn(
            modifier = Modifier.weight(1f, fill = false),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            accountListContent(key, context, account, nameState)
        }
        HorizontalDivider(color = Color.White.copy(alpha = 0.08f))
        Text(AppStrings.composeString(R.string.account_user_agent_hint), color = Color.Gray, fontSize = 11.sp)
        
        val name = valueState.value
        // Controlled field: each keystroke is written to valueState, and the new text shows only
        // when the next recomposition reads it back as name.
        OutlinedTextField(
            value = name,
            onValueChange = { valueState.value = it },
            modifier = textFieldModifier().fillMaxWidth(),
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color.White,
                unfocusedTextColor = Color.White,
                focusedBorderColor = getThemeColor(),
                unfocusedBorderColor = Color.White.copy(alpha = 0.2f)
            )
        )
    }
}
