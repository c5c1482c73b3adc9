/*
 * Fills a LazyListScope for one of two variants chosen by the constructor used. Each constructor
 * stores its arguments in the same loosely typed fields. invoke casts them back per variant before
 * adding any item, so a mismatch fails at once. isNew, a nullable onClick and, in variant 0, a
 * nullable profile and the size of items decide which optional items appear. No item has a key, so
 * items are identified by their position.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.profiles.ProfileManager

// Variant 0 fills the profile edit dialog, variant 1 the home screen tab list.
class ProfileEditContentBuilder private constructor(
    val variant: Int,
    val items: List<*>,
    val onClick: Function0<kotlin.Unit>?,
    val isNew: Boolean,
    val context: Context,
    val nameState: MutableState<*>,
    val editState: MutableState<*>,
    val profileOrTitle: Any?,
    val stateOrText: Any,
    val focusOrState: Any,
    val callbackOrState: Any,
    val indexState: MutableState<*>,
    val onSelect: Any,
) : Function1<LazyListScope, Unit> {

    /**
     * Variant 1 takes two Strings, a FocusRequester, a String callback, a MutableIntState as
     * indexState and a plain callback as onSelect.
     */
    constructor(
        context: Context,
        indexState: MutableIntState,
        nameState: MutableState<*>,
        editState: MutableState<*>,
        focusOrState: FocusRequester,
        profileOrTitle: String,
        stateOrText: String,
        items: List<*>,
        onClick: Function0<kotlin.Unit>?,
        onSelect: Function0<kotlin.Unit>,
        callbackOrState: Function1<String, kotlin.Unit>,
        isNew: Boolean,
    ) : this(
        variant = 1,
        items = items,
        onClick = onClick,
        isNew = isNew,
        context = context,
        nameState = nameState,
        editState = editState,
        profileOrTitle = profileOrTitle,
        stateOrText = stateOrText,
        focusOrState = focusOrState,
        callbackOrState = callbackOrState,
        indexState = indexState,
        onSelect = onSelect,
    )

    /**
     * Variant 0 takes MutableStates for every extra slot and a nullable Profile.
     */
    constructor(
        context: Context,
        nameState: MutableState<*>,
        editState: MutableState<*>,
        stateOrText: MutableState<*>,
        focusOrState: MutableState<*>,
        callbackOrState: MutableState<*>,
        indexState: MutableState<*>,
        onSelect: MutableState<*>,
        profileOrTitle: ProfileManager.Profile?,
        items: List<*>,
        onClick: Function0<kotlin.Unit>?,
        isNew: Boolean,
    ) : this(
        variant = 0,
        items = items,
        onClick = onClick,
        isNew = isNew,
        context = context,
        nameState = nameState,
        editState = editState,
        profileOrTitle = profileOrTitle,
        stateOrText = stateOrText,
        focusOrState = focusOrState,
        callbackOrState = callbackOrState,
        indexState = indexState,
        onSelect = onSelect,
    )

    override fun invoke(scope: LazyListScope) {
        if (variant == 0) {
            // A nullable cast, so a null profile is allowed and only drops the accounts section
            // below.
            val profile = profileOrTitle as ProfileManager.Profile?
            val stateA = stateOrText as MutableState<*>
            val stateB = focusOrState as MutableState<*>
            val stateC = callbackOrState as MutableState<*>
            val stateD = onSelect as MutableState<*>

            // With no keys, the items after the optional parental-lock section shift position
            // when isNew changes. Each row is one of the dialog's pieces: the name field, the
            // avatar row, the parental lock, the account rows and the new-account row.
            scope.item(content = ProfileEditDialogNameField(nameState as MutableState<String>, isNew))

            scope.item(content = ProfileEditDialogAvatarRow(editState as MutableState<Int>))

            // The parental lock section appears only when isNew is false.
            if (!isNew) {
                scope.item(content = ProfileEditDialogToggles(context, stateA as MutableState<Boolean>, stateB as MutableState<Boolean>, stateC as MutableState<Boolean>))
            }

            if (profile != null) {
                // The accounts section needs both a non-null profile and at least two items. With
                // items of size 1, neither the header nor any row is added.
                if (items.size > 1) {
                    scope.item {
                        ProfileAccountsHeader()
                    }
                    val accounts = items as List<Account>
                    scope.items(
                        accounts.size,
                        contentType = ProfileEditItems3(accounts),
                        itemContent = ProfileEditItems4(accounts, accounts, indexState as MutableState<Set<String>>),
                    )
                }
            }

            // The new-account row appears only when onClick is given; it also receives the
            // fourth state.
            if (onClick != null) {
                scope.item(content = AddAccountItem(onClick, stateD as MutableState<Boolean>))
            }
        } else {
            val text = profileOrTitle as String
            val secondText = stateOrText as String
            val focus = focusOrState as FocusRequester
            val cb = callbackOrState as Function1<String, kotlin.Unit>
            // The constructor already requires a MutableIntState, so this cast always holds in
            // variant 1.
            val index = indexState as MutableIntState
            val onSel = onSelect as Function0<kotlin.Unit>

            scope.item {
                HomeTabsHeader(isNew, context, nameState, editState)
            }

            // Each tab row receives its position plus the shared index state, text, focus and
            // callback.
            scope.itemsIndexed(items) { position, tab ->
                HomeTabRow(
                    position,
                    tab,
                    isNew,
                    text,
                    secondText,
                    focus,
                    context,
                    cb,
                    nameState,
                    index,
                )
            }

            // The footer is optional, but HomeTabActions is always added as the last item.
            if (onClick != null) {
                scope.item {
                    HomeTabFooter(onClick, nameState)
                }
            }

            scope.item {
                HomeTabActions(onSel, nameState)
            }
        }
    }
}

/** Caption above the profile's account rows. */
@Composable
private fun ProfileAccountsHeader() {
    Text(AppStrings.composeString(R.string.hide_accounts), color = Color.White.copy(alpha = 0.7f), fontSize = 13.sp, fontWeight = FontWeight.Bold)
}

/** Caption of the tab list: the new-entry title or the edited name. */
@Composable
private fun HomeTabsHeader(isNew: Boolean, context: Context, nameState: MutableState<*>, editState: MutableState<*>) {
    val title = if (isNew) AppStrings.getLocalizedString(context, R.string.profile_add_title) else nameState.value?.toString().orEmpty()
    Text(title, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
}

/**
 * One tab of the list: picking it stores its position in index and hands its text to onPick. The
 * tab named text is marked; the first one holds focus.
 */
@Composable
private fun HomeTabRow(
    position: Int,
    tab: Any?,
    isNew: Boolean,
    text: String,
    secondText: String,
    focus: FocusRequester,
    context: Context,
    onPick: (String) -> Unit,
    nameState: MutableState<*>,
    index: MutableIntState,
) {
    val label = tab.toString()
    val marked = index.intValue == position || label == text
    Row(
        Modifier
            .fillMaxWidth()
            .then(if (position == 0) Modifier.focusRequester(focus) else Modifier)
            .clickable { index.intValue = position; onPick(label) }
            .padding(vertical = 8.dp)
    ) {
        Text(if (marked) "$label  $secondText" else label, color = if (marked) getThemeColor() else Color.White, fontSize = 14.sp)
    }
}

/** The list's extra button under the tabs. */
@Composable
private fun HomeTabFooter(onClick: () -> Unit, nameState: MutableState<*>) {
    ActionButton(AppStrings.composeString(R.string.add_profile), onClick)
}

/** The list's confirm button. */
@Composable
private fun HomeTabActions(onSelect: () -> Unit, nameState: MutableState<*>) {
    ActionButton(AppStrings.composeString(R.string.save), onSelect, primary = true)
}
