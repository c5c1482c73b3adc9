/*
 * Wraps the profile edit form in a full-width LazyColumn with 10 dp gaps, and hands every row to
 * ProfileEditContentBuilder together with all the form's MutableState holders.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.profiles.ProfileManager

/**
 * The MutableState holders are not remember keys. The builder is rebuilt only when isNew, context,
 * profile, accountList or onDismiss change, and until then it keeps the holder objects it first
 * received.
 */
private fun ProfileEditDialogBody(
    isNew: Boolean,
    context: Context,
    profile: ProfileManager.Profile,
    accountList: List<Account>,
    onDismiss: () -> Unit,
    nameState: MutableState<TextFieldValue>,
    avatarState: MutableState<String>,
    pinState: MutableState<String?>,
    languageState: MutableState<String>,
    regionState: MutableState<String>,
    autoplayState: MutableState<Boolean?>,
    kidsState: MutableState<Boolean>,
): @Composable () -> Unit = {
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        content = remember(isNew, context, profile, accountList, onDismiss) {
            // The argument order differs from this function's parameters: context comes first and
            // isNew last. Edit this call against the builder's constructor, not against this
            // signature.
            ProfileEditContentBuilder(
                context, nameState, avatarState, pinState, languageState,
                regionState, autoplayState, kidsState, profile, accountList, onDismiss, isNew,
            )
        },
    )
}
