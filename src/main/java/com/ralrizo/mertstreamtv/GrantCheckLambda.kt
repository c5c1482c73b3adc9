/*
 * Callable object that takes two untyped arguments and acts according to mode. Mode 0 is a
 * parental-lock gate. It runs the given action at once, unless the lock is enabled and not yet
 * unlocked, the category id is locked for the current account, and a password is set. In that case
 * it stores the action in pendingAction and sets grantedState to true instead. Any other mode
 * casts captured to a two-argument callback and passes it, the states and the first argument to
 * applySearch.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import androidx.compose.runtime.MutableState

class GrantCheckLambda(
    private val captured: Any,
    private val accountState: MutableState<String>,
    private val pendingAction: MutableState<(() -> Unit)?>,
    private val grantedState: MutableState<Boolean>,
    private val mode: Int
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (mode) {
            0 -> {
                // These casts are unchecked: mode 0 needs captured to be a Context, p1 a String
                // and p2 a no-argument function, or a ClassCastException is thrown.
                val context = captured as Context
                val catId = p1 as String
                val onGrant = p2 as () -> Unit

                val lockedIds = PrefsHelper.getLockedIdsForProfile(context, accountState.value, null)
                val password = PrefsHelper.getParentPassword(context)

                // Ebeveyn kilidi etkin ve henüz açılmamışsa kilitli kategoriler için şifre sor
                if (PrefsHelper.isParentLockEnabled(context) && !PrefsHelper.isParentUnlocked()) {
                    if (lockedIds.contains(catId) && password.isNotEmpty()) {
                        pendingAction.value = onGrant
                        grantedState.value = true
                    } else {
                        onGrant()
                    }
                } else {
                    onGrant()
                }
            }
            else -> {
                val actorName = p1 as String
                p2 as String
                MainActivityContent.applySearch(this.captured as (String, Boolean) -> Unit, accountState, pendingAction as MutableState<String?>, grantedState as MutableState<List<Any>>, actorName, null)
            }
        }
    }
}
