/*
 * Click action that hides or unhides a category: isSelected means it is hidden now, so its id is
 * removed, otherwise added, and the set is saved under the key chosen by focusedIndexState and
 * then published. Unhiding is refused with a toast when auto-hide is on and the name counts as
 * adult.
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

class ToggleCategoryWithAdultCheck(
    private val context: Context,
    private val focusedIndexState: MutableIntState,
    private val selectedIdsState: MutableState<Set<String>>,
    private val category: Category,
    private val keys: List<String>,
    private val isSelected: Boolean
) : () -> Unit {
    override fun invoke() {
        // Adult categories can't be shown again while auto-hide is on
        if (isSelected) {
            // Both must hold to block; with auto-hide off, or a name not judged adult, unhiding
            // goes ahead.
            if (PrefsHelper.isAutoHideAdult(context) && PrefsHelper.isAdultCategoryName(category.categoryName)) {
                AppToast.showToast(context, AppStrings.getLocalizedString(context, R.string.adult_auto_hide_blocked), Toast.LENGTH_LONG)
                return
            }
        }

        // Hiding is never blocked; example: hidden {5}, unhiding 5 saves and publishes an empty
        // set.
        val newSet = selectedIdsState.value.toMutableSet()
        if (isSelected) {
            newSet.remove(category.categoryId)
        } else {
            newSet.add(category.categoryId)
        }
        PrefsHelper.setHiddenCategoryIds(context, keys[focusedIndexState.intValue], newSet, null)
        selectedIdsState.value = newSet
    }
}
