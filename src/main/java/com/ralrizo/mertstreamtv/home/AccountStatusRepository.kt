/*
 * Builds a status summary for each visible account and keeps it in an in-memory map for ten
 * minutes. load runs on the IO dispatcher, filters and caps the account list, and for each account
 * either reuses a fresh cached entry or calls fetch, storing the new result with its timestamp.
 * fetch picks a query path from the account's user field: an M3U URL probed for Xtream logins, a
 * MAC address checked through the Stalker API, or a direct login. Any failure becomes an entry
 * rather than an exception, and accounts are fetched one after another.
 */
package com.ralrizo.mertstreamtv.home

import android.content.Context
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.api.LocalStalkerXtreamApi
import com.ralrizo.mertstreamtv.api.RetrofitClient
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Hesapların durum özetini (bitiş tarihi vb.) çeker ve kısa süre ön bellekte tutar. */
object AccountStatusRepository {

    /** [load] ile tüm hesapları atlayıp yeniden çek. */
    const val FORCE_ALL = "*"

    /** Ön bellek süresi (ms). */
    private const val TTL_MS = 10 * 60_000L

    /**
     * Pairs an entry with the wall-clock time it was fetched, which load compares against TTL_MS.
     */
    class Cached(val at: Long, val entry: AccountStatusEntry)
    private val cache = ConcurrentHashMap<String, Cached>()

    private val macRegex = Regex("^(_)?([0-9a-fA-F]{2}[:-]){5}([0-9a-fA-F]{2})$")

    suspend fun load(
        context: Context,
        activeUrl: String,
        activeUser: String,
        forceKey: String? = null
    ): List<AccountStatusEntry> = withContext(Dispatchers.IO) {
        /**
         * Demo and URL-less accounts are dropped before the cap, so maxAccountsToLoad counts only
         * queryable accounts, and distinct removes duplicates by Account equality.
         */
        PrefsHelper.getVisibleAccounts(context)
            .filter { it.user != "demo" && !it.url.isNullOrBlank() }
            .distinct()
            .take(HomePrefs.maxAccountsToLoad(context))
            .map { account ->
                val key = PrefsHelper.accountKey(account)
                val sameAccount = PrefsHelper.isSameAccount(
                    account.url, account.user, activeUrl, activeUser
                )
                val cached = cache[key]
                // Reuse needs all three conditions: no global force, this key not forced, and age
                // under ten minutes. An entry fetched 9 minutes ago is reused, while one fetched
                // 11 minutes ago is fetched again.
                if (cached != null &&
                    forceKey != FORCE_ALL &&
                    key != forceKey &&
                    System.currentTimeMillis() - cached.at < TTL_MS
                ) {
                    // isSameAccount is recomputed because the active account may have changed
                    // since the entry was cached.
                    return@map cached.entry.copy(isActiveAccount = sameAccount)
                }
                val name = account.name?.ifBlank { account.user } ?: account.user
                val entry = fetch(context, account, key, name, sameAccount)
                // Default and error entries are cached too, so a failing account is not queried
                // again until the TTL passes or it is forced.
                cache[key] = Cached(System.currentTimeMillis(), entry)
                entry
            }
    }

    private suspend fun fetch(
        context: Context,
        account: Account,
        key: String,
        name: String,
        isSame: Boolean
    ): AccountStatusEntry {
        val url = account.url.orEmpty()
        val user = account.user
        // Sorgu yapılamadığında dönülen varsayılan kayıt.
        val entry = AccountStatusEntry(key, name, null, null, null, null, true, isSame, false)
        if (url.isBlank() || user == "demo") {
            return entry
        }
        // Sunucu türü belirtilmiş hesaplar için sorgu yapılmaz.
        if (!account.serverKind.isNullOrBlank()) {
            return entry
        }

        return try {
            when {
                user == "M3U" -> {
                    // Candidates are tried in order, and the first whose login succeeds and
                    // reports an expiry or a connection count wins. Failed logins are swallowed so
                    // the next candidate is tried.
                    val cand = AccountInfoSources.extractXtreamCandidates(url).firstNotNullOfOrNull { (base, login, pass) ->
                        runCatching {
                            val api = RetrofitClient.b(base, login)
                            api.login(login, pass).userInfo
                        }.onFailure { if (it is CancellationException) throw it }
                            .getOrNull()?.takeIf { it.expDate != null || it.activeCons != null }
                    }
                    if (cand != null) {
                        AccountInfoSources.entryFromUserInfo(key, name, cand, isSame)
                    } else {
                        entry
                    }
                }
                macRegex.matches(user) -> {
                    // MAC hesabı: önce bitiş tarihi, yoksa yalnızca el sıkışma denenir.
                    val introCtx = LocalStalkerXtreamApi(
                        context, RetrofitClient.e(url), user.trim()
                    )
                    val endMs = introCtx.fetchExpiryMillis()
                    if (endMs != null) {
                        // Integer division truncates, so 1.9 days left gives 1, and a past date
                        // gives zero or a negative count.
                        val days = ((endMs - System.currentTimeMillis()) / 86_400_000L).toInt()
                        AccountStatusEntry(key, name, endMs, days, null, null, true, isSame)
                    } else {
                        val ok = runCatching {
                            LocalStalkerXtreamApi(
                                context, RetrofitClient.e(url), user.trim()
                            ).getToken() != null
                        }.onFailure { if (it is CancellationException) throw it }
                            .getOrDefault(false)
                        if (ok) {
                            AccountStatusEntry(key, name, null, null, null, null, true, isSame, true, true)
                        } else {
                            entry
                        }
                    }
                }
                else -> {
                    val api = RetrofitClient.b(url, user)
                    val info = api.login(user, account.pass).userInfo
                        ?: return AccountStatusEntry(key, name, null, null, null, null, false, isSame)
                    AccountInfoSources.entryFromUserInfo(key, name, info, isSame)
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine stops instead of receiving a
            // failure entry.
            throw e
        } catch (_: Exception) {
            AccountStatusEntry(key, name, null, null, null, null, false, isSame)
        }
    }
}
