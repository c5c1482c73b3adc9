/*
 * Click action that locks or unlocks a category by adding or removing its id in the locked set,
 * saving the set under the key chosen by focusedIndexState, then publishing it. isSelected is
 * fixed at construction, so it alone decides add or remove, whatever the current set holds.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.AppToast
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.model.Category

class ToggleCategoryAction(
    private val context: Context,
    private val focusedIndexState: MutableIntState,
    private val selectedIdsState: MutableState<Set<String>>,
    private val category: Category,
    private val keys: List<String>,
    private val isSelected: Boolean
) : () -> Unit {
    override fun invoke() {
        // Locking needs a parent password to be set first
        if (PrefsHelper.getParentPassword(context).isEmpty()) {
            // Nothing is changed in this case; a long toast gives the localized reason.
            AppToast.showToast(context, AppStrings.getLocalizedString(context, R.string.adult_lock_password_required), Toast.LENGTH_LONG)
            return
        }

        val newSet = selectedIdsState.value.toMutableSet()
        if (isSelected) {
            newSet.remove(category.categoryId)
        } else {
            newSet.add(category.categoryId)
        }
        PrefsHelper.setLockedIds(context, keys[focusedIndexState.intValue], newSet, null)
        // A new set instance is assigned, so the state registers the change.
        selectedIdsState.value = newSet
    }
}
