/*
 * Handles saving an edited account, receiving the account as it was before the edit (null when
 * none) and its new version. Preferences tied to the old account key are copied to the new key.
 * The old entry is then replaced, and the new one is put back at the old entry's list position. If
 * the edited account is the one currently active, the stored login and UI state are switched to
 * it. The order matters: the old position is read before anything changes, and migration runs
 * before removeAccount. The reorder runs after saveAccount, and the handler ends with a success
 * toast and onDone.
 */
package com.ralrizo.mertstreamtv

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.player.LivePlayerViewModel
import com.ralrizo.mertstreamtv.profiles.ProfileManager
import com.ralrizo.mertstreamtv.ui.theme.DashboardViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implemented as a function type so it can be passed wherever an (old, new) account callback is
 * expected. credentialsState holds (server URL, username, password) and is written only when the
 * active account was edited.
 */
class AccountSwitchHandler(
    private val context: Context,
    private val livePlayerViewModel: LivePlayerViewModel,
    private val dashboardViewModel: DashboardViewModel,
    private val scope: CoroutineScope,
    private val onDone: () -> Unit,
    private val credentialsState: MutableState<Triple<String, String, String>>
) : (Account?, Account) -> Unit {
    /**
     * Covers the cast of a stored preference Set to Set<String> when copying string-set values.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(oldAccount: Account?, newAcc: Account) {
                        // Index of the old account among all stored accounts, matched by URL and
                        // user. It is -1 for a new account or when no match is found. It has to be
                        // read here, before removeAccount and saveAccount alter the list.
                        val oldIndex = oldAccount?.let { old ->
                            PrefsHelper.getAccounts(context).indexOfFirst { acc ->
                                PrefsHelper.isSameAccount(acc.url, acc.user, old.url, old.user)
                            }
                        } ?: -1

                        // Hesap soneki değiştiyse (örn. hesap adı "" → "Ev") hesaba bağlı ayar verilerini
                        // yeni soneke taşı; ardından eski hesabı kaldır.
                        if (oldAccount != null) {
                            val oldKey = PrefsHelper.accountKey(oldAccount)
                            val newKey = PrefsHelper.accountKey(newAcc)
                            // Copying happens only when both keys are non-blank and differ. Equal
                            // keys already point at the right data.
                            if (oldKey.isNotBlank() && newKey.isNotBlank() && oldKey != newKey) {
                                try {
                                    val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
                                    // Eski soneke işaret eden kanonik sonek kayıtlarını yeni sonekle güncelle.
                                    val canonEditor = prefs.edit()
                                    for ((key, value) in prefs.all) {
                                        // Any canonical-suffix entry whose value is the old key is
                                        // repointed to the new key.
                                        if (key.startsWith("suffix_canon_") && value == oldKey) {
                                            canonEditor.putString(key, newKey)
                                        }
                                    }
                                    canonEditor.apply()
                                    // The cached suffix is emptied after the canonical entries
                                    // change, so the value derived from the old key is not kept.
                                    PrefsHelper.suffixInputKey = ""
                                    // apply() updates the in-memory preferences at once, so this
                                    // snapshot already includes the canonical edits above.
                                    // Iterating a snapshot keeps the loop independent of the
                                    // second editor.
                                    val snapshot = prefs.all
                                    // Varsayılan profil için ek yok, diğer profiller için "__p<id>" eki.
                                    val profileSuffixes = listOf("") + ProfileManager.getProfiles(context)
                                        .filter { it.id != "default" }
                                        .map { "__p" + it.id }
                                    val editor = prefs.edit()
                                    var moved = 0
                                    for ((key, value) in snapshot) {
                                        // A key qualifies if it ends with "_" + oldKey, optionally
                                        // followed by a profile suffix. Keys matching none of the
                                        // suffixes are skipped.
                                        val profileSuffix = profileSuffixes.firstOrNull { key.endsWith("_" + oldKey + it) } ?: continue
                                        val oldTail = "_" + oldKey + profileSuffix
                                        // Example with oldKey "k1" and newKey "k2": "fav_k1"
                                        // becomes "fav_k2", and "fav_k1__p7" becomes "fav_k2__p7".
                                        // Old keys are copied, not deleted.
                                        val targetKey = key.substring(0, key.length - oldTail.length) + "_" + newKey + profileSuffix
                                        // Yeni anahtarda zaten bir değer varsa üzerine yazılmaz.
                                        if (!prefs.contains(targetKey)) {
                                            // Only the standard SharedPreferences value types are
                                            // copied. Any other value is skipped and not counted.
                                            when (value) {
                                                is String -> editor.putString(targetKey, value)
                                                is Boolean -> editor.putBoolean(targetKey, value)
                                                is Int -> editor.putInt(targetKey, value)
                                                is Long -> editor.putLong(targetKey, value)
                                                is Float -> editor.putFloat(targetKey, value)
                                                is Set<*> -> editor.putStringSet(targetKey, value as Set<String>)
                                                else -> continue
                                            }
                                            moved++
                                        }
                                    }
                                    // The editor is applied only when at least one key was copied.
                                    if (moved > 0) {
                                        editor.apply()
                                    }
                                    Log.d("PrefsHelper", "migrateAccountScopedData: $moved anahtar '$oldKey' -> '$newKey' taşındı")
                                } catch (e: Exception) {
                                    // A migration failure is only printed, so removing the old
                                    // account and saving the new one still happen.
                                    e.printStackTrace()
                                }
                            }
                            PrefsHelper.removeAccount(context, oldAccount)
                        }
                        PrefsHelper.saveAccount(context, newAcc)
                        // Düzenlenen hesabı listedeki eski konumuna geri taşı.
                        oldIndex.let { posInGroup ->

                            if (posInGroup >= 0) {
                                // The newly saved entry is found by URL and user, removed, and
                                // reinserted at the old index clamped to the list size. For
                                // example, index 5 in a list left with 3 entries inserts at 3.
                                val all = ArrayList(PrefsHelper.getAccounts(context))
                                val curIdx = all.indexOfFirst { PrefsHelper.isSameAccount(it.url, it.user, newAcc.url, newAcc.user) }
                                if (curIdx != -1) {
                                    val it = all.removeAt(curIdx)
                                    all.add(posInGroup.coerceIn(0, all.size), it)
                                    PrefsHelper.saveAccounts(context, all)
                                }
                            }
                        }
                        // The session switch happens only when the old account matches the stored
                        // current server URL and username.
                        if (oldAccount != null && PrefsHelper.isSameAccount(oldAccount.url, oldAccount.user, PrefsHelper.getServerUrl(context), PrefsHelper.getUsername(context))) {
                            PrefsHelper.setServerUrl(context, newAcc.url ?: "")
                            PrefsHelper.setUsername(context, newAcc.user)
                            PrefsHelper.setPassword(context, newAcc.pass)
                            PrefsHelper.setAccountName(context, newAcc.name ?: "")
                            // This updates the shared credentials that other handlers use to build
                            // stream URLs.
                            credentialsState.value = Triple(newAcc.url ?: "", newAcc.user, newAcc.pass)
                            // Eski hesaba ait tarama/içerik state'ini sıfırla.
                            livePlayerViewModel.resetCategoryState()
                            dashboardViewModel.resetState()
                            // The reload is launched and not awaited, so the toast and onDone run
                            // before it finishes.
                            scope.launch {
                                refreshAccountPlaylist(context, newAcc)
                            }
                        }
                        AppToast.showToast(context, AppStrings.getLocalizedString(context, R.string.account_updated_success), Toast.LENGTH_SHORT)
                        onDone()
    }
}
