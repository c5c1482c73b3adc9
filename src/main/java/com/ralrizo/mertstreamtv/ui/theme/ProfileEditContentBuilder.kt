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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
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

            // With no keys, the items after the optional PIN field shift position when isNew
            // changes.
            scope.item {
                ProfileEditNameField(nameState, isNew)
            }

            scope.item {
                ProfileEditHeader(editState)
            }

            // The PIN field appears only when isNew is false.
            if (!isNew) {
                scope.item {
                    ProfileEditPinField(context, stateA, stateB, stateC)
                }
            }

            if (profile != null) {
                // The accounts section needs both a non-null profile and at least two items. With
                // items of size 1, neither the header nor any row is added.
                if (items.size > 1) {
                    scope.item {
                        ProfileAccountsHeader()
                    }
                    scope.items(items) { profileItem ->
                        ProfileAccountRow(profileItem, items, indexState)
                    }
                }
            }

            // The delete button appears only when onClick is given; it also receives the fourth
            // state.
            if (onClick != null) {
                scope.item {
                    ProfileDeleteButton(onClick, stateD)
                }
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
