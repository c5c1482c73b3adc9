/*
 * Suspend action launched in a coroutine scope when an account is saved. It verifies the server
 * credentials on the IO dispatcher, clears the saving flag, and then either shows a failure toast
 * or builds an Account and hands it to the callback. When the name is empty, it picks the first
 * unused auto-name by comparing against the visible accounts' names after trimming and
 * lowercasing. The callback also receives the account being edited, which may be null.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.AppToast
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.api.MediaServer
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ComposeHelpers

// Checks the account against the server off the main thread, then saves it or shows the error.
internal class SaveAccountAction(
    val name: String,
    val onSaved: (Account?, Account) -> Unit,
    val existingAccount: Account?,
    val host: String,
    val user: String,
    val pass: String,
    val url: String,
    val context: Context,
    val savingState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // runCatching turns any exception thrown during verification into a failed Result, so
        // errors reach the toast branch instead of escaping the coroutine.
        val result = withContext(Dispatchers.IO) {
            runCatching { MediaServer.login(context, url, host, user, pass) }
        }
        // The flag is cleared before the branches, so the saving indicator stops on both success
        // and failure.
        savingState.value = false
        if (!result.isSuccess) {
            // A null exception message is formatted as an empty string in the toast text.
            val message = result.exceptionOrNull()?.message ?: ""
            AppToast.showToast(
                context,
                String.format(
                    AppStrings.getLocalizedString(context, R.string.account_connection_failed),
                    message
                ),
                1
            )
            return
        }
        var accountName = name
        // Only a truly empty name triggers auto-naming; a name made only of spaces is kept as
        // given.
        if (accountName.length == 0) {
            val accounts = PrefsHelper.getVisibleAccounts(context)
            val nameStrings = ArrayList<String>()
            for (e in accounts) {
                // Trimming and lowercasing make " Hesap2 " count as the taken name "hesap2";
                // accounts with a null name are ignored.
                val normalized = e.name?.trim()?.lowercase(Locale.ROOT)
                if (normalized != null) nameStrings.add(normalized)
            }
            val existingNameSet = nameStrings.toSet()
            // First free "hesapN" name, starting at 1.
            for (i in 1..Int.MAX_VALUE) {
                if (!existingNameSet.contains("hesap$i")) {
                    // With "hesap1" and "hesap3" taken, the loop stops at i = 2.
                    accountName = ComposeHelpers.concatInt(i, "hesap")
                    break
                }
            }
        }
        val newAccount = Account(
            host,
            user,
            pass,
            accountName,
            url
        )
        // The callback gets the account being edited, which may be null, together with the newly
        // built one.
        onSaved(existingAccount, newAccount)
    }
}
