/*
 * Stores the app's persistent state in one SharedPreferences file named "mert_stream_prefs". This
 * covers the login of the current session, the saved account list (mirrored into a prefs backup
 * and a file backup), and per-profile favorites, watch-later, history, folders, playback
 * positions, parental-lock data, player options, and category and channel ordering. Most user data
 * keys end in a scope string: getCanonicalSuffix names the account, getProfileSuffix names the
 * active profile, and getActiveProfileKey or getProfileScopedKey joins the two, so switching
 * either one points every read at a different set of keys. Several lists are kept in in-memory
 * caches tagged with the key they were read under. Writers null the matching cache, and
 * clearCaches drops all of them. sortCategories and sortAndFilterChannels keep name snapshots so
 * that saved order, hidden and lock settings follow an item whose provider ID changes.
 */
package com.ralrizo.mertstreamtv

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ralrizo.mertstreamtv.api.M3uDatabaseHelper
import com.ralrizo.mertstreamtv.billing.PurchaseSignatureVerifier
import com.ralrizo.mertstreamtv.model.Category
import com.ralrizo.mertstreamtv.model.LiveStream
import com.ralrizo.mertstreamtv.model.RecentItem
import com.ralrizo.mertstreamtv.profiles.ProfileManager
import com.ralrizo.mertstreamtv.security.IntegrityGuard
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.lang.ref.WeakReference
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.jvm.internal.Ref

/**
 * All members live on one Kotlin object, so the caches, the host map, the suffix cache and the
 * parental unlock time are shared by every caller in the process. They start empty again whenever
 * the process restarts.
 */
object PrefsHelper {

    /**
     * A single Gson instance serializes and parses every JSON list and map written under the
     * preference keys below.
     */
    val gson = Gson()

    // Okuma önbellekleri (anahtar değişince yeniden okunur)
    private var favoritesCache: ArrayList<RecentItem>? = null
    /**
     * Holds the favorites key that favoritesCache was read under. getFavorites returns the cache
     * only while this equals the current "favorites_" key, so switching account or profile forces
     * a fresh parse without anyone clearing the cache.
     */
    private var favoritesCacheKey: String? = null
    /**
     * Same scheme as the favorites cache: the parsed watch-later list, plus the key it came from.
     */
    private var watchLaterCache: ArrayList<RecentItem>? = null
    private var watchLaterCacheKey: String? = null
    /**
     * The parsed account list. It is set back to null by saveAccounts and clearCaches so the next
     * getAccounts call reparses.
     */
    private var accountsCache: ArrayList<Account>? = null
    /**
     * This key only ever holds the constant "accounts" or null, because the account list is not
     * profile-scoped. It acts as a filled-or-empty flag.
     */
    private var accountsCacheKey: String? = null
    /**
     * The kids-mode list cache. Its key uses only the canonical account suffix, so all profiles of
     * one account share this entry.
     */
    internal var kidsModeCache: ArrayList<RecentItem>? = null
    private var kidsModeCacheKey: String? = null
    /**
     * The custom folder list cache, tagged with the per-profile "custom_folders_" key it was
     * parsed from.
     */
    private var customFoldersCache: ArrayList<CustomFolder>? = null
    private var customFoldersCacheKey: String? = null

    @Volatile
    private var hostMapCache: Map<String, String> = emptyMap()
    /**
     * Holds the time in milliseconds of the last host map rebuild. setAccountUserAgent sets it to
     * 0 so the next lookup rebuilds at once instead of waiting out the 3-second window.
     */
    @Volatile
    private var hostMapTimestamp: Long = 0L

    /**
     * Because this is a weak reference, it does not keep the application object reachable. Code
     * reading it must allow get() to return null.
     */
    var appRef: WeakReference<MertStreamApp>? = null

    /**
     * These are the permitted lengths, in minutes, of a parental unlock window.
     * getParentUnlockMinutes treats any stored value outside this list as 15.
     */
    val parentUnlockOptions = listOf(15, 30, 60, 120, 180, 240)
    val lockableSections = listOf("movies", "series", "live", "category_mgmt", "premium_folders", "settings")
    /**
     * The marker comes from the build configuration and is read lazily, the first time
     * isReservedHost needs it.
     */
    val reservedHostMarker: Lazy<String> = lazy { BuildConfig.RESERVED_HOST }
    /**
     * isAdultCategoryName matches these as plain substrings of the lowercased category name. A
     * name containing any entry anywhere, even inside a longer word, counts as adult.
     */
    val adultKeywords = listOf(
        "adult", "xxx", "18+", "+18", "18 +", "yetişkin", "yetiskin", "erotik",
        "erotic", "porn", "sex", "for adults", "mature", "18yaş", "18 yaş", "\uD83D\uDD1E"
    )
    /**
     * These are the allowed first retry delays, in seconds. getLiveRetryFirstSeconds falls back to
     * 10 for any other stored value, and getLiveRetryDelays uses the tail of this list that starts
     * at the chosen value.
     */
    val liveRetryFirstOptions = listOf(2, 3, 5, 8, 10, 15)
    /**
     * These are the allowed maximum retry counts. getLiveRetryMax reads any other stored value as
     * 0.
     */
    val liveRetryMaxOptions = listOf(0, 1, 2, 3, 4)

    /**
     * Moves a live favorite one step up or down among the live favorites only, then saves. Returns
     * false when the id is not a live favorite or is already at that end. The saved list puts all
     * live items first, followed by the non-live items in their previous order. Example: [L1, M1,
     * L2] with L2 moved up becomes live [L2, L1], and the saved list is [L2, L1, M1].
     */
    fun moveFavorite(context: Context, itemId: String, up: Boolean): Boolean {
        val rawList = ArrayList(getFavorites(context))
        val liveList = rawList.filter { it.type == "live" }
        val orderedList = ArrayList(liveList)
        
        val index = orderedList.indexOfFirst { it.id == itemId }
        if (index == -1) return false

        if (up) {
            if (index <= 0) return false
            val temp = orderedList[index]
            orderedList[index] = orderedList[index - 1]
            orderedList[index - 1] = temp
        } else {
            if (index >= orderedList.size - 1) return false
            val temp = orderedList[index]
            orderedList[index] = orderedList[index + 1]
            orderedList[index + 1] = temp
        }

        val finalFavorites = orderedList + rawList.filter { it.type != "live" }
        
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        val favKey = "favorites_${getActiveProfileKey(context)}"
        
        // The list is written straight to prefs. Nulling favoritesCache afterwards is required, or
        // getFavorites would keep returning the order from before the move.
        prefs.edit().putString(favKey, gson.toJson(finalFavorites)).apply()
        favoritesCache = null
        return true
    }

    // Kullanıcı adını alır.

    fun getUsername(context: Context): String {

        // Returns an empty string when no user is stored. getCanonicalSuffix,
        // getCurrentAccountList and getActiveAccountKeys treat an empty user as having no active
        // session.
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)

        return prefs.getString("user", "") ?: ""

    }

    /**
     * Changing the user changes the input string cached by getCanonicalSuffix. The next call
     * therefore computes a new suffix, and every account-scoped key switches with it.
     */
    fun setUsername(context: Context, user: String) {
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        prefs.edit {
            putString("user", user)
        }
    }

    // Şifreyi alır.
    fun getPassword(context: Context): String {
        // The password is part of the getCanonicalSuffix cache key and of the SHA-1 fingerprint
        // under which the canonical suffix is stored. Changing it can select a different suffix.
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        return prefs.getString("pass", "") ?: ""
    }

    fun setPassword(context: Context, pass: String) {
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        prefs.edit {
            putString("pass", pass)
        }
    }

    /**
     * The URL is returned exactly as stored. Normalization happens only when normalizeServerUrl or
     * accountKey is applied to it.
     */
    fun getServerUrl(context: Context): String {
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        return prefs.getString("url", "") ?: ""
    }

    fun setServerUrl(context: Context, serverUrl: String) {

        // Nothing here resets suffixInputKey. getCanonicalSuffix still notices the new URL on its
        // next call, because its cache key includes the server string.
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)

        prefs.edit {
            putString("url", serverUrl)
        }

    }

    // Host → User-Agent eşlemesi, en fazla 3 saniyede bir yeniden kurulur
    fun getUserAgentForHost(app: MertStreamApp, host: String): String? {
        // Rebuilds the host-to-agent map at most once every 3000 ms, or immediately after
        // setAccountUserAgent zeroes the timestamp. Between rebuilds, lookups only read
        // hostMapCache.
        val now = System.currentTimeMillis()
        if (now - hostMapTimestamp > 3000L) {
            val mappings = getAccountUserAgentMap(app)
            val builtMap = HashMap<String, String>()
            if (mappings.isNotEmpty()) {
                // The current session account is listed first with an empty password, which
                // accountKey ignores anyway. Because entries are added with putIfAbsent, its agent
                // wins for a host it shares with a saved account.
                val active = listOf(Account(getServerUrl(app), getUsername(app), "")) + getVisibleAccounts(app)
                for (acc in active) {
                    val agent = mappings[accountKey(acc)] ?: continue
                    // Accounts whose URL fails to parse or has no host are skipped. Hosts are
                    // lowercased so they match the lowercased lookup at the end of the method.
                    val h = try { Uri.parse(acc.url ?: "").host?.lowercase(Locale.ROOT) } catch (e: Exception) { null } ?: continue
                    builtMap.putIfAbsent(h, agent)
                }
            }
            // An empty result also replaces the cache and restarts the 3-second window. Until the
            // next rebuild, every lookup returns null.
            hostMapCache = builtMap
            hostMapTimestamp = now
        }
        return hostMapCache[host.lowercase(Locale.ROOT)]
    }

    /** Slash ve port temizleyerek URL'i standart domain(:port)/path forma indirir. */
    fun normalizeServerUrl(raw: String?): String {
        if (raw == null) return ""
        var clean = raw.trim().lowercase(Locale.ROOT)
        if (!clean.startsWith("http://") && !clean.startsWith("https://")) clean = "http://$clean"
        try {
            val uri = Uri.parse(clean)
            val host = uri.host ?: ""
            val portStr = if (uri.port != -1) ":${uri.port}" else ""
            val path = uri.path ?: ""
            if (path.isNotEmpty() && path != "/") {
                // Each known endpoint suffix is tried once, in the listed order. Example: for
                // "/panel/playlist.m3u8", "/playlist.m3u" does not match but "/playlist.m3u8"
                // does, which leaves "/panel" and gives "host/panel".
                val trimmedPath = path.removeSuffix("/get.php").removeSuffix("/xmltv.php").removeSuffix("/player_api.php")
                    .removeSuffix("/enigma2.php").removeSuffix("/index.php").removeSuffix("/playlist.m3u")
                    .removeSuffix("/playlist.m3u8").removeSuffix(".m3u").removeSuffix(".m3u8").removeSuffix("/")
                return "$host$portStr$trimmedPath".removeSuffix("/")
            }
            return "$host$portStr".removeSuffix("/")
        } catch (e: Exception) {
            // If parsing throws, the method falls back to stripping the scheme and one trailing
            // slash from the lowercased text.
            return clean.removePrefix("https://").removePrefix("http://").removeSuffix("/")
        }
    }

    /** Sunucu ve kullanıcı adı ikilisinin aynı hesabı gösterip göstermediğini söyler. */
    fun isSameAccount(url1: String?, user1: String?, url2: String?, user2: String?): Boolean {
        return normalizeServerUrl(url1) == normalizeServerUrl(url2) &&
               (user1?.trim()?.lowercase(Locale.ROOT) ?: "") == (user2?.trim()?.lowercase(Locale.ROOT) ?: "")
    }

    fun accountKey(account: Account): String {
        val server = account.url?.replace(Regex("[^a-zA-Z0-9]"), "") ?: ""
        val user = account.user.replace(Regex("[^a-zA-Z0-9]"), "")
        return "${server}_$user"
    }

    fun getAccountUserAgentMap(context: Context): MutableMap<String, String> {
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        // The stored JSON object is parsed into a mutable map. A parse error or a null result
        // yields an empty LinkedHashMap, so callers can always edit the map and save it back.
        val json = prefs.getString("account_user_agents", "{}") ?: "{}"
        return try {
            gson.fromJson(json, object : TypeToken<MutableMap<String, String>>() {}.type) ?: LinkedHashMap()
        } catch (e: Exception) {
            LinkedHashMap()
        }
    }

    fun getAccountUserAgent(context: Context, account: Account): String? = getAccountUserAgentMap(context)[accountKey(account)]

    /**
     * A null or blank user agent removes the account's entry instead of storing it. Zeroing
     * hostMapTimestamp makes the next getUserAgentForHost call rebuild with the change.
     */
    fun setAccountUserAgent(context: Context, account: Account, ua: String?) {
        val map = getAccountUserAgentMap(context)
        val key = accountKey(account)
        if (ua.isNullOrBlank()) map.remove(key) else map[key] = ua
        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
            .edit().putString("account_user_agents", gson.toJson(map)).apply()
        hostMapTimestamp = 0L
    }

    // Profile göre gizlenmiş hesapları da filtreleyerek döndürür
    fun getVisibleAccounts(context: Context): List<Account> {
        // The active profile's hiddenAccounts holds accountKey strings. An account is dropped when
        // its key is in that set, and an empty set returns the full list unchanged.
        val accounts = getAccounts(context)
        val activeProfile = ProfileManager.getActive(context)
        val hidden = activeProfile.hiddenAccounts
        if (hidden.isEmpty()) return accounts
        return accounts.filter { account -> !hidden.contains(accountKey(account)) }
    }

    // Hesaba özel isim (Premium Klasör başlıklarında göstermek için)

    fun getAccountName(context: Context): String {

        // The name is stored under one global key. It is not scoped by account or profile.
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)

        return prefs.getString("account_name", "") ?: ""

    }

    fun setAccountName(context: Context, name: String) {

        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)

        prefs.edit {
            putString("account_name", name)
        }

    }

    fun getAccounts(context: Context): List<Account> {
        // Returns the cached list while it is filled. Otherwise the method repairs missing data,
        // parses the list, seeds the backups and fills the cache.
        val cached = accountsCache
        if (cached != null && accountsCacheKey == "accounts") return cached

        // Veri kaybı koruması: SharedPrefs'te hesap yoksa ama dosya yedeği mevcutsa onar
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        // When the "accounts" key is absent and the file backup holds something other than blank
        // text or "[]", that text is copied back into prefs before parsing. Read errors count as
        // having no backup.
        if (!prefs.contains("accounts")) {
            val backup = try {
                val f = File(context.filesDir, "accounts_backup.json")
                if (f.exists()) f.readText().takeIf { it.isNotBlank() && it != "[]" } else null
            } catch (e: Exception) { null }
            if (backup != null) prefs.edit().putString("accounts", backup).apply()
        }

        // apply() updates the in-memory preference map at once, so this read already sees a value
        // restored just above.
        val accountsJson = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
            .getString("accounts", "[]") ?: "[]"
        val type = object : TypeToken<List<Account>>() {}.type
        // Boş kayıtları (null url, boş user) ele
        val list: ArrayList<Account> = try {
            // Entries with a blank URL or blank user are dropped, so later code can rely on both
            // being present.
            val parsed: List<Account> = gson.fromJson(accountsJson, type) ?: emptyList()
            ArrayList(parsed.filter { !it.url.isNullOrBlank() && it.user.isNotBlank() })
        } catch (e: Exception) {
            // If the main JSON fails to parse, the method returns directly from the
            // "accounts_backup" copy, filtered the same way. The cache is not filled, so the next
            // call tries the main key again. If the backup also fails, the result is an empty
            // list.
            return try {
                val backupJson = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
                    .getString("accounts_backup", null)
                val backupList: List<Account> = if (backupJson != null) gson.fromJson(backupJson, type) ?: emptyList() else emptyList()
                ArrayList(backupList.filter { !it.url.isNullOrBlank() && it.user.isNotBlank() })
            } catch (e2: Exception) {
                emptyList()
            }
        }
        // Yedek yalnızca geçerli hesaplar varken yazılır
        if (list.isNotEmpty() && !context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).contains("accounts_backup")) {
            context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit()
                .putString("accounts_backup", accountsJson).apply()
        }
        // Dosya yedeği de eksikse onu da doldur
        if (list.isNotEmpty() && !File(context.filesDir, "accounts_backup.json").exists())
            // The file backup gets the same raw JSON that was just parsed, written only when the
            // file does not exist yet.
            writeAccountsBackupFile(context, accountsJson)
        accountsCacheKey = "accounts"
        accountsCache = list
        return list
    }

    fun saveAccounts(context: Context, accounts: ArrayList<Account>) {
        // Entries with a blank URL or blank user are removed before writing. An empty result still
        // writes "[]" to "accounts", but it leaves the old "accounts_backup" value untouched.
        val sanitized = ArrayList(accounts.filter { !it.url.isNullOrBlank() && it.user.isNotBlank() })
        val adsJson = gson.toJson(sanitized)
        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().apply {
            putString("accounts", adsJson)
            // Backup yalnızca geçerli hesaplar varken güncellenir; boş liste eski backup'un üzerine yazılmaz
            if (sanitized.isNotEmpty()) putString("accounts_backup", adsJson)
            apply()
        }
        // Dosya yedeği backup ile aynı koşulu kullanır
        writeAccountsBackupFile(context, if (sanitized.isEmpty()) null else adsJson)
        // Nulling the cache makes the next getAccounts call reparse the list just written.
        accountsCache = null
    }

    // Hesap listesinin dosya yedeği; json null ise yedek silinir
    fun writeAccountsBackupFile(context: Context, json: String?) {
        // Writes the JSON to a temporary file first, then renames it over the target, so the
        // target is only ever replaced with a complete file. If the rename fails, the target is
        // deleted and the rename tried once more. Exceptions are printed and swallowed. A null
        // json only deletes the target.
        try {
            val target = File(context.filesDir, "accounts_backup.json")
            if (json == null) { target.delete(); return }
            val tmp = File(target.parentFile, "accounts_backup.json.tmp")
            tmp.writeText(json)
            // Yeniden adlandırma başarısızsa hedefi silip tekrar dene
            if (!tmp.renameTo(target)) { target.delete(); tmp.renameTo(target) }
        } catch (e: Exception) { e.printStackTrace() }
    }

    // Aynı hesap varsa günceller (bilinen sunucu türünü korur), yoksa ekler
    fun saveAccount(context: Context, account: Account) {
        val url = account.url
        // An account without a URL or user is ignored, which matches the filtering done in
        // getAccounts and saveAccounts.
        if (url.isNullOrBlank() || account.user.isBlank()) return
        val list = ArrayList(getAccounts(context))
        val index = list.indexOfFirst { isSameAccount(it.url, it.user, account.url, account.user) }
        if (index != -1) {
            val existingKind = list[index].serverKind
            // A null serverKind on the incoming account keeps the known kind from the stored
            // entry. Example: stored kind X plus an update with null keeps X, while an update with
            // kind Y replaces it.
            list[index] = if (account.serverKind == null && existingKind != null) account.copy(serverKind = existingKind) else account
        } else {
            list.add(account)
        }
        saveAccounts(context, list)
    }

    fun moveAccount(context: Context, account: Account, down: Boolean) {
        val list = ArrayList(getAccounts(context))
        val index = list.indexOfFirst { isSameAccount(it.url, it.user, account.url, account.user) }
        if (index == -1) return

        // The account is swapped with its neighbour. Moving the first account up or the last one
        // down changes nothing and saves nothing.
        val target = if (down) index + 1 else index - 1
        if (target >= 0 && target < list.size) {
            Collections.swap(list, index, target)
            saveAccounts(context, list)
        }
    }

    /**
     * Removes every stored trace of one account. This covers preference keys ending in its key
     * with any profile suffix, its entries inside folder, kids, favorites and history JSON arrays,
     * its stored canonical suffix, and its channels, categories and series in the database. The
     * preference pass and the database pass are wrapped in separate try blocks, so a failure in
     * one does not stop the other.
     */
    fun purgeAccountData(context: Context, account: Account) {
        val accountKey = accountKey(account)
        
        // An empty URL and empty user give the key "_". Matching suffixes against that would hit
        // unrelated keys, so the method returns early.
        if (accountKey.isBlank() || accountKey == "_") return
        
        try {
            val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
            
            // Hesaba ait tüm olası anahtarları topla
            val accountKeys = linkedSetOf(accountKey)
            
            // Kalıcı kanonik anahtar varsa onu da ekle
            if (account.user.isNotBlank() && account.pass.isNotBlank()) {
                // This uses the same fingerprint as getCanonicalSuffix: the first 20 hex
                // characters of SHA-1 over "user|pass". The stored canonical suffix joins the key
                // set, so keys written under it also match. The mapping itself is removed, so the
                // account gets a fresh suffix if it is added again.
                val md = MessageDigest.getInstance("SHA-1")
                val bytes = md.digest("${account.user}|${account.pass}".toByteArray())
                val hashedKey = "suffix_canon_" + bytes.joinToString("") { "%02x".format(it) }.take(20)
                prefs.getString(hashedKey, null)?.let { accountKeys.add(it) }
                prefs.edit().remove(hashedKey).apply()
            }
            
            // Profil uzantıları (varsayılan profil için boş)
            val profileSuffixes = listOf("") + ProfileManager.getProfiles(context)
                .filter { it.id != "default" }
                .map { "__p${it.id}" }
            
            val editor = prefs.edit()
            val allPrefs = prefs.all
            
            for ((key, value) in allPrefs) {
                // A key is deleted when it ends with "_<accountKey><profileSuffix>". Example: with
                // accountKey "acom_bob" and profile id 2, the key "favorites_acom_bob__p2" is
                // removed.
                if (accountKeys.any { aKey -> profileSuffixes.any { sfx -> key.endsWith("_${aKey}${sfx}") } }) {
                    editor.remove(key)
                    continue
                }
                if (value is String) {
                    // Only string values under the four listed prefixes are examined for embedded
                    // account items. Other keys that merely contain the account key are left
                    // alone.
                    if (!key.startsWith("custom_folders_") && !key.startsWith("kids_mode_") &&
                        !key.startsWith("favorites_") && !key.startsWith("history_")) continue
                    // JSON dizilerinden bu hesaba ait kayıtları ayıkla
                    val updatedJson = if (value.contains(accountKey)) {
                        try {
                            // The flag records whether removeAccountItems dropped anything. Arrays
                            // that contain the key text but have no matching "account_id" are not
                            // rewritten.
                            val ref = Ref.BooleanRef()
                            val filtered = removeAccountItems(accountKey, ref, JSONArray(value))
                            if (ref.element) filtered.toString() else null
                        } catch (e: Exception) {
                            null
                        }
                    } else {
                        null
                    }
                    if (updatedJson != null) {
                        editor.putString(key, updatedJson)
                    }
                }
            }
            editor.apply()
            // Resetting the suffix cache makes the next getCanonicalSuffix call recompute. It may
            // store a new mapping, since the old one was removed above.
            suffixInputKey = ""
            clearCaches()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Veritabanındaki hesap verilerini temizle
        try {
            // runBlocking holds the calling thread until every database deletion has finished.
            runBlocking {
                try {
                    // Channels, categories, series and their episodes are all rows stored under the
                    // account key, so one call clears them together.
                    M3uDatabaseHelper.getDatabase(context).clearPlaylist(accountKey)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears the playlist rows stored under the account's URL, then removes the account from the
     * saved list and drops its key from the active-key set. Errors from the database are printed
     * and do not stop the list update.
     */
    fun removeAccount(context: Context, account: Account) {
        val list = ArrayList(getAccounts(context))
        
        // Önce veritabanındaki verileri temizle
        try {
            val url = account.url
            if (!url.isNullOrBlank()) {
                M3uDatabaseHelper.getDatabase(context).clearPlaylist(url)
            }
        } catch (e: Exception) { e.printStackTrace() }

        list.removeAll { it.url == account.url && it.user == account.user }
        list.removeAll { it.url.isNullOrBlank() || it.user.isBlank() }
        
        saveAccounts(context, list)
        
        val ck = accountKey(account)
        // The set starts from the current session's key only. When that key equals the removed
        // account's key, the remaining set, which is then empty, is saved under
        // "active_account_keys".
        val activeKeysSet = getActiveAccountKeys(context).toMutableSet()
        if (activeKeysSet.remove(ck)) {
            context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit()
                .putStringSet("active_account_keys", activeKeysSet).apply()
        }
    }

    // --- Custom Folders (Premium Folders) ---

    fun getCustomFolders(context: Context): List<CustomFolder> {
        // Folders are read per active profile key. A cached list is returned only when it was
        // parsed under that same key.
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        val key = "custom_folders_${getActiveProfileKey(context)}"
        val cached = customFoldersCache
        if (cached != null && customFoldersCacheKey == key) return cached
        
        val json = prefs.getString(key, "[]") ?: "[]"
        // Folders are parsed by hand, so a non-object entry or a malformed item is skipped instead
        // of failing the whole list. A missing id or name becomes "", and a missing "items" array
        // becomes an empty folder.
        return try {
            val je = JsonParser().parse(json)
            // JSON that is not an array returns an empty list and leaves the cache unfilled, so
            // the next call parses again.
            if (!je.isJsonArray) return emptyList()
            val rawList = je.asJsonArray
            val parsedList = ArrayList<CustomFolder>()
            
            for (item in rawList) {
                if (!item.isJsonObject) continue
                val obj = item.asJsonObject
                val id = obj.get("id")?.asString ?: ""
                val name = obj.get("name")?.asString ?: ""
                val itemsArray = obj.getAsJsonArray("items")
                val innerList = ArrayList<RecentItem>()
                if (itemsArray != null) {
                    for (i in itemsArray) {
                        if (!i.isJsonObject) continue
                        try {
                            val rec = gson.fromJson(i, RecentItem::class.java)
                            if (rec != null) innerList.add(rec)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                parsedList.add(CustomFolder(id, name, innerList))
            }
            customFoldersCacheKey = key
            customFoldersCache = parsedList
            parsedList
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    /**
     * Folders are written under the active profile's key. Clearing the cache lets getCustomFolders
     * pick up the new data.
     */
    fun saveCustomFolders(context: Context, folders: ArrayList<CustomFolder>) {
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        prefs.edit().putString("custom_folders_${getActiveProfileKey(context)}", gson.toJson(folders)).apply()
        customFoldersCache = null
    }

    fun createFolder(context: Context, name: String) {
        // The new folder gets a random UUID as its id. Nothing is saved unless premium is
        // unlocked.
        val folder = CustomFolder(UUID.randomUUID().toString(), name, emptyList())
        if (!isPremiumUnlocked(context)) return
        val list = ArrayList(getCustomFolders(context))
        list.add(folder)
        saveCustomFolders(context, list)
    }

    /**
     * Toggles an item in a folder, matching on both id and type. Removing is always allowed, but
     * adding requires premium. An unknown folder id does nothing.
     */
    fun addItemToFolder(context: Context, item: RecentItem, folderId: String) {
        val folders = ArrayList(getCustomFolders(context))
        val idx = folders.indexOfFirst { it.id == folderId }
        if (idx != -1) {
            val folder = folders[idx]
            val list = ArrayList(folder.items)
            
            // İçerik zaten listede varsa çıkar, yoksa ekle
            val exists = list.any { it.id == item.id && it.type == item.type }
            if (exists) {
                list.removeAll { it.id == item.id && it.type == item.type }
            } else {
                if (!isPremiumUnlocked(context)) return
                list.add(item)
            }
            folders[idx] = folder.copy(items = list)
            saveCustomFolders(context, folders)
        }
    }

    /**
     * Swaps the item matching both id and type with its neighbour in the folder. Returns false for
     * an unknown folder or item, or when the item is already at that end.
     */
    fun moveItemInFolder(context: Context, folderId: String, itemId: String, itemType: String, up: Boolean): Boolean {
        val folders = ArrayList(getCustomFolders(context))
        val folderIdx = folders.indexOfFirst { it.id == folderId }
        if (folderIdx == -1) return false

        val folder = folders[folderIdx]
        val list = ArrayList(folder.items)
        val index = list.indexOfFirst { it.id == itemId && it.type == itemType }
        if (index == -1) return false

        if (up) {
            if (index <= 0) return false
            val temp = list[index]
            list[index] = list[index - 1]
            list[index - 1] = temp
        } else {
            if (index >= list.size - 1) return false
            val temp = list[index]
            list[index] = list[index + 1]
            list[index + 1] = temp
        }

        folders[folderIdx] = folder.copy(items = list)
        saveCustomFolders(context, folders)
        return true
    }

    // --- Playback Position ---

    fun setPlaybackPosition(context: Context, id: String, pos: Long) {
        // Positions are stored per item and active profile under "pos_<id>_<profileKey>". For an
        // item never saved here getPlaybackPosition returns the VOD player's own resume position
        // ("resume_<id>" in "app_stream_prefs"), else 0.
        val profileKey = getActiveProfileKey(context)
        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit()
            .putLong("pos_${id}_${profileKey}", pos).apply()
    }

    fun getPlaybackPosition(context: Context, id: String): Long {
        val profileKey = getActiveProfileKey(context)
        return context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
            .getLong("pos_${id}_${profileKey}", context.getSharedPreferences("app_stream_prefs", Context.MODE_PRIVATE).getLong("resume_$id", 0L))
    }

    // --- Duration ---

    fun setDuration(context: Context, id: String, dur: Long) {
        // Durations use the same key scheme under "dur_". An unknown item reads back as 0.
        val profileKey = getActiveProfileKey(context)
        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit()
            .putLong("dur_${id}_${profileKey}", dur).apply()
    }

    fun getDuration(context: Context, id: String): Long {
        val profileKey = getActiveProfileKey(context)
        return context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
            .getLong("dur_${id}_${profileKey}", 0L)
    }

    // --- Favorites ---

    fun getFavorites(context: Context): List<RecentItem> {
        // The list is parsed only when the cache is empty or belongs to another key. Callers get
        // the cached list itself, not a copy.
        val key = "favorites_${getActiveProfileKey(context)}"
        val cached = favoritesCache
        if (cached != null && favoritesCacheKey == key) return cached

        val parsed = parseRecentItems(context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getString(key, "[]"))
        favoritesCacheKey = key
        favoritesCache = parsed
        return parsed
    }

    fun isFavorite(context: Context, id: String): Boolean {
        // Matching is by id alone, so an item with the same id but a different type also counts as
        // a favorite.
        return getFavorites(context).any { it.id == id }
    }

    // Favorideyse çıkarır, değilse ekler
    fun toggleFavorite(context: Context, item: RecentItem) {
        // Reads straight from prefs instead of the cache. If any entry has the item's id, every
        // entry with that id is removed; otherwise the item is appended at the end.
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        val key = "favorites_${getActiveProfileKey(context)}"
        val list = parseRecentItems(prefs.getString(key, "[]"))
        if (list.any { it.id == item.id }) {
            list.removeAll { it.id == item.id }
        } else {
            list.add(item)
        }
        prefs.edit().putString(key, gson.toJson(list)).apply()
        favoritesCache = null
    }

    // The player menu's favourite row: toggles the stream under its key with its name and poster.
    fun toggleFavorite(context: Context, streamKey: String, streamPosterKey: String, streamNameKey: String, streamPosterUrl: String?) {
        toggleFavorite(context, RecentItem(streamKey, streamNameKey, streamPosterUrl ?: streamPosterKey, "vod"))
    }

    // Adds the item unless an entry with its id is already stored.
    @JvmStatic
    fun addToFavorites(context: Context, item: RecentItem) {
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        val key = "favorites_${getActiveProfileKey(context)}"
        val list = parseRecentItems(prefs.getString(key, "[]"))
        if (list.any { it.id == item.id }) return
        list.add(item)
        prefs.edit().putString(key, gson.toJson(list)).apply()
        favoritesCache = null
    }

    fun getHiddenFavorites(context: Context): Set<String> {
        // Hidden favorites are an id set per active profile key. Nothing stored gives an empty
        // set.
        val key = "hidden_favs_${getActiveProfileKey(context)}"
        return context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
            .getStringSet(key, emptySet()) ?: emptySet()
    }

    // --- Watch Later ---

    fun getWatchLater(context: Context): List<RecentItem> {
        // Watch-later uses the same cache-by-key pattern as favorites, under the "watch_later_"
        // key of the active profile.
        val key = "watch_later_${getActiveProfileKey(context)}"
        val cached = watchLaterCache
        if (cached != null && watchLaterCacheKey == key) return cached
        
        val json = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getString(key, "[]")
        val parsed = parseRecentItems(json)
        watchLaterCacheKey = key
        watchLaterCache = parsed
        return parsed
    }

    fun isInWatchLater(context: Context, id: String): Boolean {
        return getWatchLater(context).any { it.id == id }
    }

    // --- Finished ---

    fun setFinished(context: Context, id: String, finished: Boolean) {
        // Finished flags are stored per item and profile under "fin_". isFinished returns false
        // for an item never marked.
        val profileKey = getActiveProfileKey(context)
        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("fin_${id}_${profileKey}", finished).apply()
    }

    fun isFinished(context: Context, id: String): Boolean {
        val profileKey = getActiveProfileKey(context)
        return context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
            .getBoolean("fin_${id}_${profileKey}", false)
    }

    // --- History ---

    fun parseRecentItems(json: String?): ArrayList<RecentItem> {
        // Tolerant parser that always returns a new mutable list. Null or empty text, non-array
        // JSON, or a parse error gives an empty list. Entries that are not objects or fail to map
        // to RecentItem are skipped one by one, so one bad item does not lose the rest.
        if (json.isNullOrEmpty()) return ArrayList()
        return try {
            val element = JsonParser().parse(json)
            if (!element.isJsonArray) return ArrayList()
            val list = ArrayList<RecentItem>()
            for (entry in element.asJsonArray) {
                if (!entry.isJsonObject) continue
                val item = try {
                    gson.fromJson(entry, RecentItem::class.java)
                } catch (e: Exception) {
                    null
                }
                if (item != null) list.add(item)
            }
            list
        } catch (e: Exception) {
            e.printStackTrace()
            ArrayList()
        }
    }

    /**
     * Duplicates by "id|type" are removed while keeping the first occurrence. Since addToHistory
     * inserts at the front, the first occurrence is the most recent one.
     */
    fun getHistory(context: Context, profileOverride: String?): ArrayList<RecentItem> {
        val scopedKey = getProfileScopedKey(context, profileOverride)
        val list = parseRecentItems(context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getString("history_$scopedKey", "[]"))
        val seen = HashSet<String>()
        val result = ArrayList<RecentItem>()
        for (item in list) {
            if (seen.add("${item.id}|${item.type}")) result.add(item)
        }
        return result
    }

    fun getHistory(context: Context): ArrayList<RecentItem> = getHistory(context, null)

    /**
     * Moves the item to the front of the history and removes its deletion marker. It then keeps at
     * most 15 entries per type, the newest ones. Example: 16 movies and 3 series keep the newest
     * 15 movies and all 3 series.
     */
    fun addToHistory(context: Context, item: RecentItem, profileOverride: String?) {
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        val scopedKey = getProfileScopedKey(context, profileOverride)
        val list = parseRecentItems(prefs.getString("history_$scopedKey", "[]"))
        list.removeAll { it.id == item.id && it.type == item.type }
        list.add(0, item)
        // Yeniden izlenen içerik silinmiş işaretinden çıkarılır
        val tombstones = readTombstones(prefs, scopedKey)
        // Markers are keyed "type|id". The map is written back only when a marker was actually
        // removed.
        if (tombstones.remove("${item.type}|${item.id}") != null) {
            writeTombstones(prefs, scopedKey, tombstones)
        }
        // Her tür için en fazla 15 kayıt tutulur
        val countsByType = LinkedHashMap<String, Int>()
        val trimmed = ArrayList<RecentItem>()
        for (entry in list) {
            var count = countsByType.getOrDefault(entry.type, 0)
            if (count < 15) {
                count++
                countsByType[entry.type] = count
                trimmed.add(entry)
            }
        }
        prefs.edit().putString("history_$scopedKey", gson.toJson(trimmed)).apply()
    }

    /**
     * Always uses the active profile key, not an override. A null type removes the id under every
     * type. The removed entries are recorded as deletion markers before the list is saved.
     */
    fun removeFromHistory(context: Context, id: String, type: String?) {
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        val profileKey = getActiveProfileKey(context)
        val list = parseRecentItems(prefs.getString("history_$profileKey", "[]"))
        val removed = ArrayList<RecentItem>()
        for (item in list) {
            if (item.id == id && (type == null || item.type == type)) removed.add(item)
        }
        list.removeAll(removed)
        addTombstones(prefs, profileKey, removed)
        prefs.edit().putString("history_$profileKey", gson.toJson(list)).apply()
    }

    fun removeHistoryByTypes(context: Context, types: Set<String>) {
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        val profileKey = getActiveProfileKey(context)
        val list = parseRecentItems(prefs.getString("history_$profileKey", "[]"))
        val removed = ArrayList<RecentItem>()
        for (item in list) {
            if (types.contains(item.type)) removed.add(item)
        }
        // When no entry has one of the given types, nothing is written, including no markers.
        if (removed.isEmpty()) return
        list.removeAll(removed)
        addTombstones(prefs, profileKey, removed)
        prefs.edit().putString("history_$profileKey", gson.toJson(list)).apply()
    }

    fun clearHistory(context: Context, profileOverride: String?) {
        val scopedKey = getProfileScopedKey(context, profileOverride)
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        // Every entry present before the clear gets a deletion marker, and then the whole history
        // key is removed.
        addTombstones(prefs, scopedKey, parseRecentItems(prefs.getString("history_$scopedKey", "[]")))
        prefs.edit().remove("history_$scopedKey").apply()
    }

    // Silinen geçmiş kayıtları "tür|id" → silinme zamanı olarak tutulur
    fun readTombstones(prefs: SharedPreferences, profileKey: String): LinkedHashMap<String, Long> {
        // Reads the "history_deleted_" JSON object into an ordered map of "type|id" to removal
        // time. Malformed JSON leaves the map empty.
        val map = LinkedHashMap<String, Long>()
        try {
            val obj = JSONObject(prefs.getString("history_deleted_$profileKey", "{}") ?: "{}")
            val keys = obj.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                map[key] = obj.optLong(key)
            }
        } catch (e: Exception) {
        }
        return map
    }

    // En yeni 300 işaret saklanır
    fun writeTombstones(prefs: SharedPreferences, profileKey: String, map: LinkedHashMap<String, Long>) {
        // Only the 300 newest markers by timestamp are kept. Because the sort is stable, markers
        // with equal times keep their existing order.
        val recent = map.entries.sortedByDescending { it.value }.take(300)
        val obj = JSONObject()
        for (entry in recent) {
            obj.put(entry.key, entry.value)
        }
        prefs.edit().putString("history_deleted_$profileKey", obj.toString()).apply()
    }

    /**
     * Every item in one call gets the same timestamp. Removing an item again refreshes its marker
     * time.
     */
    fun addTombstones(prefs: SharedPreferences, profileKey: String, items: ArrayList<RecentItem>) {
        if (items.isEmpty()) return
        val map = readTombstones(prefs, profileKey)
        val now = System.currentTimeMillis()
        for (item in items) {
            map["${item.type}|${item.id}"] = now
        }
        writeTombstones(prefs, profileKey, map)
    }

    // --- Last Episode ---

    fun saveLastEpisode(context: Context, seriesId: String, episodeId: String, name: String, extension: String, season: Int, episodeNum: Int) {
        // Stores the last watched episode of a series for the active profile, but never moves
        // backwards.
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        val profileKey = getActiveProfileKey(context)
        // Daha eski bir bölüm son izlenen bölümün üzerine yazılmaz
        val last = getLastEpisode(context, seriesId)
        // An older episode is skipped, while an equal one overwrites. Example: with S2E5 stored,
        // saving S2E3 is ignored, S2E5 rewrites the name and extension, and S3E1 replaces it.
        if (last != null && (season < last.season || season == last.season && episodeNum < last.episodeNum)) return
        prefs.edit()
            .putString("last_ep_id_${seriesId}_$profileKey", episodeId)
            .putString("last_ep_name_${seriesId}_$profileKey", name)
            .putString("last_ep_ext_${seriesId}_$profileKey", extension)
            .putInt("last_ep_season_${seriesId}_$profileKey", season)
            .putInt("last_ep_num_${seriesId}_$profileKey", episodeNum)
            .apply()
    }

    fun getLastEpisode(context: Context, seriesId: String): LastEpisodeInfo? {
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        val profileKey = getActiveProfileKey(context)
        // When no episode id is stored, the method returns null. Otherwise, missing fields default
        // to an empty name, extension "mp4", season 1 and episode 0.
        val episodeId = prefs.getString("last_ep_id_${seriesId}_$profileKey", null) ?: return null
        val name = prefs.getString("last_ep_name_${seriesId}_$profileKey", "") ?: ""
        val extension = prefs.getString("last_ep_ext_${seriesId}_$profileKey", "mp4") ?: "mp4"
        val season = prefs.getInt("last_ep_season_${seriesId}_$profileKey", 1)
        val episodeNum = prefs.getInt("last_ep_num_${seriesId}_$profileKey", 0)
        return LastEpisodeInfo(episodeId, name, extension, season, episodeNum)
    }

    /**
     * The marker is stored per series only, not per account or profile.
     */
    fun setSeriesSeenModified(context: Context, seriesId: String, lastModified: String) {
        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit()
            .putString("series_seen_mod_$seriesId", lastModified).apply()
    }

    // --- Kids Mode ---

    fun getKidsModeItems(context: Context): List<RecentItem> {
        // Kids-mode items are keyed only by the canonical account suffix, so they are shared
        // across all profiles of the account. The cache is tagged with that key.
        val key = "kids_mode_${getCanonicalSuffix(context)}"
        val cached = kidsModeCache
        if (cached != null && kidsModeCacheKey == key) return cached
        
        val json = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getString(key, "[]")
        val parsed = parseRecentItems(json)
        kidsModeCacheKey = key
        kidsModeCache = parsed
        return parsed
    }

    fun setKidsModeActive(context: Context, active: Boolean) {
        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("kids_mode_active", active).apply()
        // Turning kids mode off also asks ProfileManager to switch back to the last normal
        // profile.
        if (!active) {
            ProfileManager.restoreLastNormalProfile(context)
        }
    }

    fun isKidsModeActive(context: Context): Boolean {
        return context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
            .getBoolean("kids_mode_active", false)
    }

    fun isKidsDailyLimitReached(context: Context): Boolean {
        // A limit of 0 or less means no limit. Otherwise today's watched seconds are compared with
        // the limit times 60. Example: a 30-minute limit is reached at 1800 seconds.
        val limit = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getInt("kids_daily_limit_minutes", 0)
        if (limit <= 0) return false
        // The day is formatted in the device's default time zone, with Locale.US so the digits are
        // always ASCII. Each day therefore has its own counter key.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        return context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getLong("kids_watch_seconds_$today", 0L) >= limit * 60L
    }

    // JSON dizisinden verilen hesaba ait nesneleri (iç içe "items" dahil) çıkarır
    @Throws(JSONException::class)
    fun removeAccountItems(accountKey: String, ref: Ref.BooleanRef, array: JSONArray): JSONArray {
        // Copies the array, dropping every object whose "account_id" equals the key and setting
        // the flag when it does. Non-object elements are kept unchanged. Surviving objects have
        // their nested "items" array filtered the same way, recursively, and replaced in place on
        // that object.
        val newArray = JSONArray()
        for (i in 0 until array.length()) {
            val obj = array.optJSONObject(i)
            if (obj == null) {
                newArray.put(array.get(i))
                continue
            }
            if (obj.optString("account_id") == accountKey) {
                ref.element = true
            } else {
                val items = obj.optJSONArray("items")
                if (items != null) {
                    obj.put("items", removeAccountItems(accountKey, ref, items))
                }
                newArray.put(obj)
            }
        }
        return newArray
    }

    fun getActiveProfileKey(context: Context): String {
        // The account suffix is followed by the profile suffix. Example: "acom_bob" with profile 2
        // gives "acom_bob__p2", and the default profile gives just "acom_bob". The result equals
        // getProfileScopedKey with no override.
        return "${getCanonicalSuffix(context)}${getProfileSuffix(context)}"
    }

    fun clearCaches() {
        // Resetting the suffix input also forces getCanonicalSuffix to recompute, so every scoped
        // key is rebuilt on the next read.
        suffixInputKey = ""
        favoritesCacheKey = null
        favoritesCache = null
        watchLaterCacheKey = null
        watchLaterCache = null
        accountsCacheKey = null
        accountsCache = null
        kidsModeCacheKey = null
        kidsModeCache = null
        customFoldersCacheKey = null
        customFoldersCache = null
    }

    fun clearAllPrefs(context: Context) {
        suffixInputKey = ""
        // Wipes every key, including the accounts, both backups and the canonical suffix mappings.
        // Deleting the file backup stops getAccounts from restoring the accounts afterwards.
        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().clear().apply()
        writeAccountsBackupFile(context, null)
        clearCaches()
    }

    // --- Parental Lock ---

    private var parentUnlockTime = 0L
    /**
     * A stored value outside parentUnlockOptions reads back as 15.
     */
    fun getParentUnlockMinutes(context: Context): Int = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getInt("parent_unlock_minutes", 15).let { if (it in parentUnlockOptions) it else 15 }

    fun isAutoBackupEnabled(context: Context): Boolean = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("auto_backup_enabled", false)
    /**
     * The unlock time lives only in memory, so a process restart starts locked again. A value of 0
     * means locked.
     */
    fun isParentUnlocked(): Boolean {
        if (parentUnlockTime == 0L) return false
        val elapsed = System.currentTimeMillis() - parentUnlockTime
        val app = try { MertStreamApp.getInstance() } catch (e: Exception) { null }
        // The window length comes from the app instance. When the instance cannot be obtained, 15
        // minutes are used. Example: 30 minutes allows 1,800,000 ms.
        val minutes = app?.let { getParentUnlockMinutes(it) } ?: 15
        // Once expired, the time is reset to 0, so later calls return false straight away until
        // markParentUnlocked runs again.
        if (elapsed > minutes * 60000L) { parentUnlockTime = 0L; return false }
        return true
    }
    fun markParentUnlocked() { parentUnlockTime = System.currentTimeMillis() }
    fun clearParentUnlocked() { parentUnlockTime = 0L }
    fun getParentLockedSections(context: Context): Set<String> = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getStringSet("parent_locked_sections", emptySet()) ?: emptySet()
    /**
     * Parental lock counts as enabled unless it has been switched off explicitly.
     */
    fun isParentLockEnabled(context: Context): Boolean = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("parent_lock_enabled", true)
    fun getParentPassword(context: Context): String = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getString("parent_pass", "") ?: ""

    fun isParentPassword(context: Context, input: String?): Boolean {
        // The input must equal the stored password exactly, and a null input never matches.
        return input != null && input == getParentPassword(context)
    }

    /**
     * A channel is locked only when the lock is enabled, no unlock window is open, and a password
     * is set. On top of that, its category must be in the account's locked "live" ids, or its id
     * must be in the locked favorites.
     */
    fun isChannelLocked(context: Context, channelId: String, categoryId: String): Boolean {
        return isParentLockEnabled(context) && !isParentUnlocked() && getParentPassword(context).isNotEmpty() &&
            (getLockedIdsForProfile(context, "live", null).contains(categoryId) || getLockedFavorites(context).contains(channelId))
    }

    fun getLockedIdsForProfile(context: Context, type: String, profileOverride: String?): Set<String> {
        // The key is "locked_<type>_<base>" with no profile suffix. All profiles of an account
        // therefore share one lock set, unlike hidden ids and ordering.
        val base = profileOverride ?: getCanonicalSuffix(context)
        return context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
            .getStringSet("locked_${type}_$base", emptySet()) ?: emptySet()
    }

    fun getLockedIds(context: Context, type: String): Set<String> = getLockedIdsForProfile(context, type, null)
    fun getLockedCategoryIds(context: Context, type: String, profileOverride: String?): Set<String> = getLockedIdsForProfile(context, type, profileOverride)
    // Category locks apply only while the parental lock is on and a password exists; an unlocked session bypasses them.
    fun isCategoryLockEnabled(context: Context): Boolean = isParentLockEnabled(context) && getParentPassword(context).isNotEmpty()
    fun isCategoryLockBypassed(): Boolean = isParentUnlocked()

    fun setLockedIds(context: Context, type: String, ids: Set<String>, profileOverride: String?) {
        // Writes to the same profile-independent key that getLockedIdsForProfile reads.
        val base = profileOverride ?: getCanonicalSuffix(context)
        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit()
            .putStringSet("locked_${type}_$base", ids).apply()
    }

    fun getLockedFavorites(context: Context): Set<String> {
        // Locked favorites are scoped by account only, not by profile.
        return context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
            .getStringSet("locked_favs_${getCanonicalSuffix(context)}", emptySet()) ?: emptySet()
    }

    /** Writes the locked channels' ids under the same account key that getLockedFavorites reads. */
    fun setLockedFavorites(context: Context, ids: Set<String>) {
        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit()
            .putStringSet("locked_favs_${getCanonicalSuffix(context)}", ids).apply()
    }

    // Mevcut oturumun hesap listesi
    fun getCurrentAccountList(context: Context): List<Account> {
        // Returns the session account as a one-element list when both the server and user are set,
        // and an empty list otherwise.
        val server = getServerUrl(context)
        val user = getUsername(context)
        return if (server.isNotBlank() && user.isNotBlank()) listOf(Account(server, user, getPassword(context))) else emptyList()
    }

    /**
     * The name of the session's account as saved in the account list (the one with the session's
     * server and user), or the session's user when that account has no name; null with no session.
     */
    fun getActiveAccountName(context: Context): String? {
        val server = getServerUrl(context)
        val user = getUsername(context)
        val saved = getAccounts(context).firstOrNull { it.url == server && it.user == user }
        return saved?.name?.takeIf { it.isNotBlank() } ?: user.takeIf { it.isNotBlank() }
    }

    fun getActiveAccountKeys(context: Context): Set<String> {
        val server = getServerUrl(context)
        val user = getUsername(context)
        // The key is computed from the session's raw server and user with accountKey. It is not
        // read from stored data.
        return if (server.isNotBlank() && user.isNotBlank()) setOf(accountKey(Account(server, user, getPassword(context)))) else emptySet()
    }

    // true → "oldest", false → "classic"

    fun setLiveScreenDesign(context: Context, useClassic: Boolean) {

        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)

        val value = if (useClassic) "oldest" else "classic"

        prefs.edit {
            putString("live_screen_design", value)
        }

    }

    // --- Connection & Expiry Info ---

    fun getCustomEpgUrl(context: Context): String = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getString("custom_epg_url", "") ?: ""
    fun getEpgUrl(context: Context): String = getCustomEpgUrl(context)
    /**
     * Defaults to 0 when nothing is stored. The setter below keeps stored values within -3 to 3.
     */
    fun getEpgTimeShiftHours(context: Context): Int = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getInt("epg_time_shift_hours", 0)
    fun setEpgTimeShiftHours(context: Context, hours: Int) {

        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)

        prefs.edit {
            // Values are clamped. Example: 5 is stored as 3, and -7 as -3.
            putInt("epg_time_shift_hours", hours.coerceIn(-3, 3))
        }

    }
    fun shouldShowAccountNameInPremiumFolders(context: Context): Boolean = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("show_account_name_in_premium_folders", true)
    /**
     * Each account has its own status string. The default "Aktif" counts as active in
     * isActiveStatus.
     */
    fun getStatus(context: Context): String = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getString("status_${getCanonicalSuffix(context)}", "Aktif") ?: "Aktif"

    fun setStatus(context: Context, status: String?) {
        // Passing null to putString removes the key, so getStatus then returns the default again.
        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit()
            .putString("status_${getCanonicalSuffix(context)}", status).apply()
    }

    fun isActiveStatus(rawStatus: String): Boolean {
        // The status is trimmed and lowercased before matching. Example: " Aktif " is active,
        // while "Expired" is not.
        return when (rawStatus.trim().lowercase(Locale.ROOT)) {
            "active", "aktif", "demo mode", "demo modu", "m3u aktif" -> true
            else -> false
        }
    }

    fun setExpiryText(context: Context, expiryText: String?) {

        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)

        prefs.edit {
            // A null expiry removes the key, so getExpiryText falls back to its default.
            putString("exp_${getCanonicalSuffix(context)}", expiryText)
        }

    }

    fun getActiveConnections(context: Context): String {

        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)

        // Connection counts are kept as strings per account, and "0" is returned when nothing is
        // stored.
        return prefs.getString("active_cons_${getCanonicalSuffix(context)}", "0") ?: "0"

    }

    fun setActiveConnections(context: Context, value: String?) {

        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)

        prefs.edit {
            // A null value removes the stored count, so the getter reports "0" again.
            putString("active_cons_${getCanonicalSuffix(context)}", value)
        }

    }

    fun getMaxConnections(context: Context): String {

        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)

        return prefs.getString("max_cons_${getCanonicalSuffix(context)}", "0") ?: "0"

    }

    fun setMaxConnections(context: Context, value: String?) {

        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)

        prefs.edit {
            putString("max_cons_${getCanonicalSuffix(context)}", value)
        }

    }

    fun getExpiryText(context: Context): String {

        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)

        // The default text is returned when no expiry has been stored for the current account.
        return prefs.getString("exp_${getCanonicalSuffix(context)}", "Süresiz") ?: "Süresiz"

    }

    // --- Premium ---

    fun isPremiumUnlocked(context: Context): Boolean {
        // Premium requires four things: a stored purchase JSON with its signature, a signature
        // accepted by PurchaseSignatureVerifier, JSON that contains the product identifier string,
        // and IntegrityGuard reporting no tampering. Any one missing returns false.
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        val purchaseJson = prefs.getString("premium_purchase_json", null)
        val signature = if (purchaseJson != null) prefs.getString("premium_purchase_sig", null) else null
        val unlocked = if (purchaseJson != null && signature != null &&
            PurchaseSignatureVerifier.verifySignature(purchaseJson, signature) &&
            purchaseJson.contains("premium_features_unlock")) {
            !IntegrityGuard.isTampered(context)
        } else {
            false
        }
        return unlocked && !IntegrityGuard.isTampered(context)
    }

    fun getPurchaseToken(context: Context): String? {
        val purchaseJson = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
            .getString("premium_purchase_json", null)
        if (purchaseJson != null) {
            try {
                // A parse failure or a blank "purchaseToken" field gives null.
                val token = JSONObject(purchaseJson).optString("purchaseToken")
                if (token.isNotBlank()) return token
            } catch (e: Exception) {
            }
        }
        return null
    }

    // --- Search History ---

    fun getSearchHistory(context: Context): List<String> {

        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)

        val json = prefs.getString("search_history", "[]")

        val type = object : TypeToken<List<String>>() {}.type

        // At most the first 10 saved entries are returned.
        val list: List<String> = gson.fromJson(json, type) ?: emptyList()

        return list.take(10)  // MAX 10 SATIR GÖSTER
    }

    fun saveSearchHistory(context: Context, list: List<String>) {

        // Only the first 10 entries of the given list are stored, so earlier entries win.
        val limitedList = list.take(10)  // MAX 10 SATIR GÖSTER

        val json = gson.toJson(limitedList)

        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)

        prefs.edit {
            putString("search_history", json)
        }

    }

    // --- Helpers ---

    fun isRealtekDevice(context: Context): Boolean {
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        // A stored "realtek_fix" choice always takes precedence. Otherwise the device is checked
        // every time through Build fields and /proc/cpuinfo, and the detected result is not saved.
        if (prefs.contains("realtek_fix")) {
            return prefs.getBoolean("realtek_fix", false)
        }
        var isRealtek =
            android.os.Build.HARDWARE.contains("realtek", ignoreCase = true) ||
            android.os.Build.HARDWARE.contains("rtd", ignoreCase = true) ||
            android.os.Build.BOARD.contains("realtek", ignoreCase = true) ||
            android.os.Build.BOARD.contains("rtd", ignoreCase = true)
        if (!isRealtek) {
            try {
                // A failure to read /proc/cpuinfo leaves the result from the Build fields.
                val cpuinfo = File("/proc/cpuinfo").readText()
                if (cpuinfo.contains("realtek", ignoreCase = true) || cpuinfo.contains("rtd", ignoreCase = true)) {
                    isRealtek = true
                }
            } catch (e: Exception) {
            }
        }
        return isRealtek
    }

    fun isAmlogicFixEnabled(context: Context): Boolean {
        return context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("amlogic_fix", false)
    }

    // Cihaz kontrolü yardımcı fonksiyonu
    fun isTouchDevice(context: Context): Boolean {
        val pm = context.packageManager
        // A device counts as touch only when it has a touchscreen and lacks the leanback feature.
        // Touch TV boxes therefore count as non-touch.
        return pm.hasSystemFeature(android.content.pm.PackageManager.FEATURE_TOUCHSCREEN) &&
               !pm.hasSystemFeature(android.content.pm.PackageManager.FEATURE_LEANBACK)
    }


    // === OYNATICI AYARLARI ===
    fun isBetaLogEnabled(context: Context): Boolean {
        return context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("beta_log_enabled", false)
    }

    /**
     * The buffer size is in milliseconds, with 50000 when nothing is stored.
     */
    fun getBufferSizeMs(context: Context): Int = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getInt("buffer_size_ms", 50000)

    fun getLiveStreamExtension(): String {
        // Reads through the application singleton instead of a passed Context. Only "hls" maps to
        // "m3u8"; any other stored format gives "ts".
        val format = MertStreamApp.getInstance().getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
            .getString("live_stream_format", "ts") ?: "ts"
        return if (format == "hls") "m3u8" else "ts"
    }
    fun getPiPCornerPosition(context: Context): String = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getString("pip_corner_position", "bottom_end") ?: "bottom_end"

    fun isDialogBoost(context: Context): Boolean = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("dialog_boost", false)
    fun setDialogBoost(context: Context, enabled: Boolean) = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putBoolean("dialog_boost", enabled).apply()
    /**
     * Live and VOD players are chosen separately, and both default to "ExoPlayer".
     */
    fun getLivePlayer(context: Context): String = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getString("live_player", "ExoPlayer") ?: "ExoPlayer"
    fun getVodPlayer(context: Context): String = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getString("vod_player", "ExoPlayer") ?: "ExoPlayer"
    fun getLiveSurfaceMode(context: Context): String = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getString("live_surface_mode", "default") ?: "default"
    fun getAudioBoost(context: Context): String = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getString("audio_boost", "none") ?: "none"
    fun setAudioBoost(context: Context, boost: String) = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putString("audio_boost", boost).apply()

    fun isFreezeOnChannelChange(context: Context): Boolean = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("freeze_on_channel_change", true)

    fun getResizeMode(context: Context): Int {
        val mode = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getInt("resize_mode", 0)
        // Stored values 11 and 12 are read back as 0, while any other mode is returned unchanged.
        return if (mode != 11 && mode != 12) mode else 0
    }

    fun setResizeMode(context: Context, mode: Int) = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putInt("resize_mode", mode).apply()

    /**
     * A null language or label removes the stored default.
     */
    fun setDefaultAudioLang(context: Context, lang: String?) = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putString("default_audio_lang", lang).apply()
    fun setDefaultAudioLabel(context: Context, label: String?) = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putString("default_audio_label", label).apply()
    fun setDefaultSubtitleDisabled(context: Context, disabled: Boolean) = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putBoolean("default_subtitle_disabled", disabled).apply()

    fun isClockShown(context: Context): Boolean = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("show_clock", true)

    fun getClockPosition(context: Context): String = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getString("clock_pos", "Sağ Alt") ?: "Sağ Alt"

    fun getAudioOutputMode(context: Context): String {
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        // A stored mode is used only when it is one of the three known values. Anything else falls
        // through to the older boolean preference.
        prefs.getString("audio_output_mode", null)?.let { mode ->
            if (mode == "auto" || mode == "passthrough" || mode == "stereo") return mode
        }
        // Eski checkbox tercihini koru: açıksa passthrough modundan başla.
        if (prefs.getBoolean("audio_passthrough_preference", false)) {
            return "passthrough"
        }
        return "auto"
    }

    fun getInfoBarDurationMs(context: Context): Long = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getLong("info_bar_duration_ms", 5000L)

    // The switches of the settings rows that call them store under these keys.
    fun setWidgetShowLoader(show: Boolean) = putAppBoolean("widget_show_loader", show)

    fun setWidgetShowPlay(show: Boolean) = putAppBoolean("widget_show_play", show)

    fun setWidgetShowPower(show: Boolean) = putAppBoolean("widget_show_power", show)

    fun setTvGuideCompactMode(compact: Boolean) = putAppBoolean("tv_guide_compact_mode", compact)

    private fun putAppBoolean(key: String, value: Boolean) =
        MertStreamApp.getInstance().getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()

    fun isFrameRateHintDisabled(context: Context): Boolean = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("disable_frame_rate_hint", false)

    fun isAtmosPassthroughDisabled(context: Context): Boolean = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("disable_atmos_passthrough", false)

    fun isShowEpgInChannelList(context: Context): Boolean = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("show_epg_in_channel_list", true)

    fun isPremiumFoldersShownInList(context: Context): Boolean = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("show_premium_folders_in_list", true)

    fun isFavoritesShownInList(context: Context): Boolean = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("show_favorites_in_list", true)

    fun isStatsForNerds(context: Context): Boolean = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("stats_for_nerds", false)
    fun setStatsForNerds(context: Context, enabled: Boolean) = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putBoolean("stats_for_nerds", enabled).apply()

    fun isNightMode(context: Context): Boolean = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("night_mode", false)
    fun setNightMode(context: Context, enabled: Boolean) = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putBoolean("night_mode", enabled).apply()
    fun isAutoStartPreview(context: Context): Boolean = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("auto_start_preview", true)
    /**
     * Adult categories are hidden automatically unless this is turned off. autoHideAdultCategories
     * checks this flag before scanning.
     */
    fun isAutoHideAdult(context: Context): Boolean = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("auto_hide_adult", true)
    fun isCategoryDwellSelectEnabled(context: Context): Boolean = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("category_dwell_select_enabled", true)
    /**
     * The layout flag is kept separately for each content type through the key suffix.
     */
    fun isForcePhoneTvLayout(context: Context, type: String): Boolean = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("force_phone_tv_layout_$type", false)
    fun getHafifModColumns(context: Context): Int = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getInt("hafif_mod_columns", 2)

    fun getTunnelingEnabled(context: Context): Boolean = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("tunneling_enabled", false)

    // --- Kısayol tuşları ---
    fun getShortcutRed(context: Context): String = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getString("shortcut_red", "zapping") ?: "zapping"
    /**
     * Each colour key maps to an action string that getShortcutActionLabel turns into a label.
     */
    fun getShortcutGreen(context: Context): String = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getString("shortcut_green", "search") ?: "search"
    fun getShortcutYellow(context: Context): String = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getString("shortcut_yellow", "favorites") ?: "favorites"
    fun getShortcutBlue(context: Context): String = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getString("shortcut_blue", "stats") ?: "stats"

    fun hasSeenLiveEpgHints(context: Context): Boolean = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getBoolean("has_seen_live_epg_hints", false)
    fun setLastPurchaseCheckTime(context: Context, time: Long) = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putLong("last_purchase_check_time", time).apply()

    // --- Canlı yayın yeniden deneme ---
    fun getLiveRetryFirstSeconds(context: Context): Int {
        // The stored value must be one of liveRetryFirstOptions, or 10 is used.
        val seconds = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getInt("live_retry_first_seconds", 10)
        return if (seconds in liveRetryFirstOptions) seconds else 10
    }

    fun getLiveRetryMax(context: Context): Int {
        val max = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getInt("live_retry_max", 0)
        // Any count outside liveRetryMaxOptions reads as 0.
        return if (max in liveRetryMaxOptions) max else 0
    }

    /**
     * Returns the allowed delays from the chosen first delay upward. When fewer than two remain,
     * it returns the first delay twice. Example: a first delay of 5 gives [5, 8, 10, 15], and 15
     * gives [15, 15].
     */
    fun getLiveRetryDelays(application: Application): List<Int> {
        val first = getLiveRetryFirstSeconds(application)
        val delays = liveRetryFirstOptions.filter { it >= first }
        if (delays.size >= 2) return delays
        return listOf(first, first)
    }

    // --- Son kanal / kategori ---
    fun getLastCategoryId(context: Context): String = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getString("last_category_id_${getActiveProfileKey(context)}", "") ?: ""
    /**
     * The last category is stored per active profile key, so each account and profile resumes its
     * own category.
     */
    fun setLastCategoryId(context: Context, categoryId: String) = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putString("last_category_id_${getActiveProfileKey(context)}", categoryId).apply()
    /**
     * Returns -1 when no channel has been stored yet.
     */
    fun getLastChannelId(context: Context): Int = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getInt("last_channel_id_${getActiveProfileKey(context)}", -1)
    fun setLastChannelId(context: Context, channelId: Int) = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putInt("last_channel_id_${getActiveProfileKey(context)}", channelId).apply()
    fun getLastChannelLogo(context: Context): String = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getString("last_channel_logo_${getActiveProfileKey(context)}", "") ?: ""
    fun setLastChannelLogo(context: Context, logo: String?) = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putString("last_channel_logo_${getActiveProfileKey(context)}", logo).apply()
    fun getLastChannelName(context: Context): String = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getString("last_channel_name_${getActiveProfileKey(context)}", "") ?: ""
    fun setLastChannelName(context: Context, name: String?) = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putString("last_channel_name_${getActiveProfileKey(context)}", name).apply()
    fun setLastChannelRealCategory(context: Context, categoryId: String?) = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putString("last_channel_real_cat_${getActiveProfileKey(context)}", categoryId).apply()

    // --- Sıralama modu ---
    fun getSortMode(context: Context, type: String): String = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getString("sort_mode_$type", "default") ?: "default"
    /**
     * The sort mode and its reversed flag are stored per content type only, not per account or
     * profile.
     */
    fun setSortMode(context: Context, type: String, mode: String) = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putString("sort_mode_$type", mode).apply()
    fun setSortReversed(context: Context, type: String, reversed: Boolean) = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putBoolean("sort_reversed_$type", reversed).apply()

    /**
     * The name is trimmed and lowercased with Locale.ROOT, and null becomes "". Snapshot name
     * matching relies on this.
     */
    fun normalizeName(name: String?) = (name ?: "").trim().lowercase(Locale.ROOT)

    fun isAdultCategoryName(name: String?): Boolean {
        // A null name is never adult. Otherwise any adultKeywords substring in the lowercased name
        // matches.
        if (name == null) return false
        val lower = name.lowercase(Locale.ROOT)
        return adultKeywords.any { lower.contains(it) }
    }

    // Yeni görülen yetişkin kategorileri bir kez otomatik gizler
    fun autoHideAdultCategories(context: Context, type: String, categories: List<Category>) {
        // Each category id is examined only once per type and profile. A category the user later
        // unhides is not hidden again, because it is already in the scanned set.
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        if (!isAutoHideAdult(context)) return
        
        val profileKey = getProfileScopedKey(context, null)
        val scannedKey = "adult_scanned_ids_${type}_${profileKey}"
        val scannedIds = prefs.getStringSet(scannedKey, emptySet()) ?: emptySet()
        
        val newCategories = categories.filter { !scannedIds.contains(it.categoryId) }
        if (newCategories.isEmpty()) return
        
        // Newly seen adult ids are added to the hidden set and also recorded under "auto_hidden_",
        // which keeps them apart from ids the user hid by hand.
        val newAdultIds = newCategories.filter { isAdultCategoryName(it.categoryName) }.map { it.categoryId }
        if (newAdultIds.isNotEmpty()) {
            val existingHidden = getHiddenCategoryIds(context, type, null).toMutableSet()
            existingHidden.addAll(newAdultIds)
            setHiddenCategoryIds(context, type, existingHidden, null)
            
            val autoHiddenKey = "auto_hidden_${type}_${profileKey}"
            val autoHidden = (prefs.getStringSet(autoHiddenKey, emptySet()) ?: emptySet()).toMutableSet()
            autoHidden.addAll(newAdultIds)
            prefs.edit().putStringSet(autoHiddenKey, autoHidden).apply()
        }
        
        // Every new category id is marked as scanned, whether it was adult or not.
        val updatedScanned = HashSet(scannedIds).apply { addAll(newCategories.mapNotNull { it.categoryId }) }
        prefs.edit().putStringSet(scannedKey, updatedScanned).apply()
    }

    /**
     * Returns the visible channels of a category with custom names applied, sorted by the saved
     * order. It first moves saved settings to channels whose provider id changed.
     */
    fun sortAndFilterChannels(context: Context, categoryId: String, streams: List<LiveStream>, profileOverride: String? = null): List<LiveStream> {
        // Önce sağlayıcıda ID'si değişen kanalların ayarları (sıra, gizli, isim) yeni ID'lere taşınır.
        if (streams.isNotEmpty()) {
            try {
                val canonicalKey = getProfileScopedKey(context, profileOverride)
                val orderList = getChannelOrder(context, categoryId, profileOverride)
                val hiddenList = getHiddenChannelIds(context, profileOverride)
                val customNamesMap = getCustomChannelNames(context, profileOverride)
                // The watched ids are every id with a saved position in this category's order, a
                // hidden flag, or a custom name.
                val idsToWatch = HashSet<String>().apply { addAll(orderList); addAll(hiddenList); addAll(customNamesMap.keys) }
                if (idsToWatch.isNotEmpty()) {
                    // The snapshot maps each watched id to "categoryId|name" as last seen, per
                    // account and profile.
                    val snapKey = "chan_snap_$canonicalKey"
                    val snapshot = readStringMap(context, snapKey)
                    // A channel's id is its streamId, or its seriesId when there is no streamId,
                    // as a string.
                    val currentById = HashMap<String, LiveStream>().apply { streams.forEach { val k = it.streamId ?: it.seriesId; if (k != null) put(k.toString(), it) } }
                    val currentByName = streams.groupBy { normalizeName(it.name) }
                    val relocatedIds = HashMap<String, String>()
                    var didSnapshotChange = false
                    for (id in idsToWatch) {
                        val live = currentById[id]
                        if (live != null) {
                            val nameStr = live.name ?: ""
                            val snapValue = "$categoryId|$nameStr"
                            // A watched id that is still present only has its snapshot entry
                            // refreshed.
                            if (snapshot[id] != snapValue) { snapshot[id] = snapValue; didSnapshotChange = true }
                            continue
                        }
                        val raw = snapshot[id] ?: continue
                        val sep = raw.indexOf('|')
                        // Only ids last seen in this category are candidates for a move. A
                        // snapshot entry with no category part is skipped.
                        if (sep <= 0 || raw.substring(0, sep) != categoryId) continue
                        val nameStr = raw.substring(sep + 1)
                        // A candidate must have the same normalized name, must not be watched
                        // itself, and must not be claimed by another move already.
                        val matches = currentByName[normalizeName(nameStr)]
                            ?.filter { cs -> val k = cs.streamId ?: cs.seriesId; k != null && k.toString() !in idsToWatch && k.toString() !in relocatedIds.values } ?: continue
                        // The move happens only when exactly one channel matches, so ambiguous
                        // names leave their settings untouched. Example: hidden id 101 with
                        // snapshot "5|News HD", where category 5 now has a single "news hd" with
                        // id 202, means id 202 becomes hidden in place of 101.
                        if (matches.size == 1) {
                            val mappedKey = matches[0].streamId ?: matches[0].seriesId
                            if (mappedKey != null) relocatedIds[id] = mappedKey.toString()
                        }
                    }
                    if (relocatedIds.isNotEmpty()) {
                        // Each stored list is rewritten only when it contains one of the moved
                        // ids.
                        if (orderList.isNotEmpty() && orderList.any { it in relocatedIds }) saveChannelOrder(context, categoryId, ArrayList(orderList.map { relocatedIds[it] ?: it }), profileOverride)
                        if (hiddenList.any { it in relocatedIds }) setHiddenChannelIds(context, hiddenList.map { relocatedIds[it] ?: it }.toSet(), profileOverride)
                        if (customNamesMap.keys.any { it in relocatedIds }) {
                            val migratedNames = customNamesMap.mapKeys { (k, _) -> relocatedIds[k] ?: k }
                            context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putString("chan_names_${getProfileScopedKey(context, profileOverride)}", gson.toJson(migratedNames)).apply()
                        }
                        // Old ids leave the snapshot and the new ids take their entries, so the
                        // move is not repeated on the next call.
                        for ((oldId, newId) in relocatedIds) {
                            snapshot.remove(oldId)
                            currentById[newId]?.let { snapshot[newId] = "${categoryId}|${it.name ?: ""}" }
                        }
                        didSnapshotChange = true
                    }
                    if (didSnapshotChange) context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putString(snapKey, gson.toJson(snapshot)).apply()
                }
            } catch (e: Exception) { e.printStackTrace() }
        }

        // Settings are read again after the move so that the ids written above take effect.
        val hiddenIds = getHiddenChannelIds(context, profileOverride)
        val customNames = getCustomChannelNames(context, profileOverride)
        val orderList = getChannelOrder(context, categoryId, profileOverride)

        val visibleStreams = streams.filter { 
            val key = it.streamId ?: it.seriesId
            // A channel with neither streamId nor seriesId can never be hidden.
            key == null || !hiddenIds.contains(key.toString())
        }

        // Özel kanal isimlerini uygula
        val mappedStreams = visibleStreams.map { stream ->
            val key = stream.streamId ?: stream.seriesId
            // A custom name replaces the displayed name on a copy of the stream, so the caller's
            // objects are not changed.
            val customName = key?.let { customNames[it.toString()] }
            if (customName != null) {
                stream.copy(name = customName)
            } else {
                stream
            }
        }

        if (orderList.isEmpty()) return mappedStreams

        val orderMap = orderList.withIndex().associate { it.value to it.index }
        // Channels missing from the saved order go to the end with Int.MAX_VALUE. The sort is
        // stable, so they keep their incoming order.
        return mappedStreams.sortedWith(compareBy { stream ->
            val key = stream.streamId ?: stream.seriesId
            orderMap[key?.toString()] ?: Int.MAX_VALUE
        })
    }

    /**
     * Returns the categories sorted by the saved order. It first moves order, hidden and lock
     * entries to categories whose provider id changed but whose name still matches.
     */
    fun sortCategories(context: Context, type: String, categories: List<Category>, profileOverride: String? = null): List<Category> {
        // Sağlayıcıda ID'si değişen kategorilerin ayarları (sıra, gizli, kilitli) isim eşleşmesiyle yeni ID'lere taşınır.
        if (categories.isNotEmpty()) {
            try {
                val canonicalKey = getProfileScopedKey(context, profileOverride)
                val order = getCategoryOrder(context, type, profileOverride)
                val hidden = getHiddenCategoryIds(context, type, profileOverride)
                val locked = getLockedIdsForProfile(context, type, profileOverride)
                val idsToWatch = HashSet<String>().apply { addAll(order); addAll(hidden); addAll(locked) }
                if (idsToWatch.isNotEmpty()) {
                    // The snapshot maps each watched category id to its last seen name, per type,
                    // account and profile.
                    val snapKey = "cat_snap_${type}_$canonicalKey"
                    val snapshot = readStringMap(context, snapKey)
                    val currentById = LinkedHashMap<String, Category>().apply { categories.forEach { put(it.categoryId, it) } }
                    val currentByName = categories.groupBy { normalizeName(it.categoryName) }
                    val relocatedIds = HashMap<String, String>()
                    var didSnapshotChange = false
                    for (id in idsToWatch) {
                        val live = currentById[id]
                        if (live != null) {
                            if (snapshot[id] != live.categoryName) { snapshot[id] = live.categoryName; didSnapshotChange = true }
                            continue
                        }
                        val name = snapshot[id] ?: continue
                        // A candidate has the same normalized name, is not watched itself, and has
                        // not been claimed already. It is moved only when exactly one such
                        // category exists.
                        val matches = currentByName[normalizeName(name)]?.filter { it.categoryId !in idsToWatch && it.categoryId !in relocatedIds.values } ?: continue
                        if (matches.size == 1) relocatedIds[id] = matches[0].categoryId
                    }
                    if (relocatedIds.isNotEmpty()) {
                        // The order list is rewritten whenever any id moved. Lock sets are written
                        // to the profile-independent key used by setLockedIds.
                        if (order.isNotEmpty()) saveCategoryOrder(context, type, ArrayList(order.map { relocatedIds[it] ?: it }), profileOverride)
                        if (hidden.any { it in relocatedIds }) setHiddenCategoryIds(context, type, hidden.map { relocatedIds[it] ?: it }.toSet(), profileOverride)
                        if (locked.any { it in relocatedIds }) setLockedIds(context, type, locked.map { relocatedIds[it] ?: it }.toSet(), profileOverride)
                        for ((oldId, newId) in relocatedIds) {
                            snapshot.remove(oldId)
                            currentById[newId]?.let { snapshot[newId] = it.categoryName }
                        }
                        didSnapshotChange = true
                    }
                    if (didSnapshotChange) context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putString(snapKey, gson.toJson(snapshot)).apply()
                }
            } catch (e: Exception) { e.printStackTrace() }
        }

        val order = getCategoryOrder(context, type, profileOverride)
        // Without a saved order, the categories are returned in the provider's order.
        if (order.isEmpty()) return categories

        val orderMap = order.withIndex().associate { it.value to it.index }
        // Unordered categories go to the end and keep their incoming relative order.
        return categories.sortedWith(compareBy { category ->
            orderMap[category.categoryId] ?: Int.MAX_VALUE
        })
    }

    // --- KATEGORİ SIRASI ---
    private fun categoryOrderKey(context: Context, type: String, profileOverride: String?): String {
        return if (profileOverride != null) {
            "order_${type}_$profileOverride${getProfileSuffix(context)}"
        } else {
            val server = getServerUrl(context).replace(Regex("[^a-zA-Z0-9]"), "")
            val user = getUsername(context).replace(Regex("[^a-zA-Z0-9]"), "")
            "order_${type}_${server}_$user${getProfileSuffix(context)}"
        }
    }

    fun getCategoryOrder(context: Context, type: String, profileOverride: String? = null): List<String> {
        val json = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
            .getString(categoryOrderKey(context, type, profileOverride), "[]")
        // A null parse result, which includes no stored value, gives an empty list.
        val list: List<String>? = gson.fromJson(json, object : TypeToken<List<String>>() {}.type)
        return list ?: emptyList()
    }

    fun saveCategoryOrder(context: Context, type: String, order: ArrayList<String>, profileOverride: String? = null) {
        val key = categoryOrderKey(context, type, profileOverride)
        val json = gson.toJson(order)
        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putString(key, json).apply()
    }

    // --- KATEGORİ GÖRÜNÜRLÜĞÜ ---
    fun getHiddenCategoryIds(context: Context, type: String, profileOverride: String? = null): Set<String> {
        // Hidden categories are stored per type under the profile-scoped key.
        val scopedKey = getProfileScopedKey(context, profileOverride)
        return context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
            .getStringSet("hidden_${type}_$scopedKey", emptySet()) ?: emptySet()
    }

    fun setHiddenCategoryIds(context: Context, type: String, ids: Set<String>, profileOverride: String? = null) {
        val scopedKey = getProfileScopedKey(context, profileOverride)
        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit()
            .putStringSet("hidden_${type}_$scopedKey", ids).apply()
    }

    // --- KANAL SIRASI ---
    fun getChannelOrder(context: Context, categoryId: String, profileOverride: String? = null): List<String> {
        val scopedKey = getProfileScopedKey(context, profileOverride)
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        // Each category has its own channel order list under the profile-scoped key. A parse
        // failure gives an empty list.
        val json = prefs.getString("order_channels_${categoryId}_${scopedKey}", "[]")
        val type = object : TypeToken<List<String>>() {}.type
        return try {
            gson.fromJson(json, type)
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun saveChannelOrder(context: Context, categoryId: String, order: ArrayList<String>, profileOverride: String? = null) {
        val scopedKey = getProfileScopedKey(context, profileOverride)
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        // The order is written under the same per-category key that getChannelOrder reads.
        val json = gson.toJson(order)
        prefs.edit().putString("order_channels_${categoryId}_${scopedKey}", json).apply()
    }

    // Anahtar altında saklanan string→string haritasını okur
    fun readStringMap(context: Context, key: String): MutableMap<String, String> {
        // A missing key, a parse failure or a null result gives a new empty mutable map, which
        // callers fill and save back.
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        val json = prefs.getString(key, null) ?: return LinkedHashMap()
        return try {
            gson.fromJson(json, object : TypeToken<MutableMap<String, String>>() {}.type) ?: LinkedHashMap()
        } catch (e: Exception) {
            LinkedHashMap()
        }
    }

    /**
     * Prefers the category id stored in the database for the stream, then the caller's preferred
     * id, and returns null when neither is a real category. A streamId of -1 skips the database
     * lookup, and database errors are ignored.
     */
    fun resolveCategoryId(streamId: Int, context: Context, url: String, preferredCatId: String?): String? {
        if (streamId != -1) {
            try {
                val db = M3uDatabaseHelper.getDatabase(context)
                val dbChannel = db.getStream(streamId, url)
                val realCatId = dbChannel?.categoryId
                if (!realCatId.isNullOrEmpty() && isValidCategoryId(realCatId)) {
                    return realCatId
                }
            } catch (e: Exception) {
            }
        }
        return if (preferredCatId != null && isValidCategoryId(preferredCatId)) preferredCatId else null
    }

    fun isValidCategoryId(categoryId: String): Boolean {
        // Rejects empty ids and the pseudo ids "favorites", "0" and "all", which are not real
        // provider categories.
        return categoryId.isNotEmpty() && categoryId != "favorites" && categoryId != "0" && categoryId != "all"
    }

    fun getCustomCategoryNames(context: Context): Map<String, String> {
        val scopedKey = getProfileScopedKey(context, null)
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        // Custom category names are a JSON map of id to name under the active scoped key. A parse
        // failure gives an empty map.
        val json = prefs.getString("cat_names_${scopedKey}", "{}")
        return try {
            gson.fromJson(json, object : TypeToken<Map<String, String>>() {}.type)
        } catch (e: Exception) {
            emptyMap()
        }
    }

    // --- KANAL İSİM ÖZELLEŞTİRME YÖNETİMİ ---
    fun getCustomChannelNames(context: Context, profileOverride: String? = null): Map<String, String> {
        // Custom channel names map channel id to display name. sortAndFilterChannels applies them
        // and moves them when ids change.
        val scopedKey = getProfileScopedKey(context, profileOverride)
        val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
        val json = prefs.getString("chan_names_${scopedKey}", "{}")
        return try {
            gson.fromJson(json, object : TypeToken<Map<String, String>>() {}.type)
        } catch (e: Exception) {
            emptyMap()
        }
    }

    // --- KANAL GÖRÜNÜRLÜK (GİZLİ/AÇIK) YÖNETİMİ ---
    fun getHiddenChannelIds(context: Context, profileOverride: String? = null): Set<String> {
        // Hidden channel ids form one set per scoped key, shared across all categories.
        val scopedKey = getProfileScopedKey(context, profileOverride)
        return context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
            .getStringSet("hidden_channels_${scopedKey}", emptySet()) ?: emptySet()
    }

    fun setHiddenChannelIds(context: Context, ids: Set<String>, profileOverride: String? = null) {
        val scopedKey = getProfileScopedKey(context, profileOverride)
        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit()
            .putStringSet("hidden_channels_${scopedKey}", ids).apply()
    }

    fun parseXtreamFromM3u(m3uUrl: String, forceFallback: Boolean = false) = parseM3uUrl(m3uUrl, forceFallback)

    fun parseM3uUrl(m3uUrl: String, forceFallback: Boolean = false): Triple<String, String, String>? {
        val url = m3uUrl.trim()
        val uri = try { Uri.parse(url) } catch (e: Exception) { return null }
        // Çözülmüş (percent-decoded) parametre adları
        val names = try { uri.queryParameterNames } catch (e: Exception) { emptySet() }
        val userKeys = listOf("username", "auth_username", "user", "usr", "id", "name", "login")
        val passKeys = listOf("password", "auth_password", "pass", "pwd", "key", "token", "secret")
        // Parameter names are tried in list order and compared case-insensitively. The first name
        // that exists with a value wins, so "username" beats "user" when both are present.
        val user = userKeys.firstNotNullOfOrNull { k -> names.find { it.equals(k, ignoreCase = true) }?.let { uri.getQueryParameter(it) } }
        val pass = passKeys.firstNotNullOfOrNull { k -> names.find { it.equals(k, ignoreCase = true) }?.let { uri.getQueryParameter(it) } }
        // Bulunamazsa ham query üzerinden de dene
        val rawPairs = if (user == null || pass == null) (uri.query ?: "").split("&").mapNotNull {
            val kv = it.split("=", limit = 2); if (kv.size == 2) kv[0].trim() to kv[1].trim() else null } else emptyList()
        val finalUser = user ?: rawPairs.firstNotNullOfOrNull { (k, v) -> if (userKeys.any { it.equals(k, ignoreCase = true) }) Uri.decode(v) else null }
        val finalPass = pass ?: rawPairs.firstNotNullOfOrNull { (k, v) -> if (passKeys.any { it.equals(k, ignoreCase = true) }) Uri.decode(v) else null }
        if (finalUser != null && finalPass != null) {
            val server = (uri.scheme ?: "http") + "://" + (uri.host ?: "") + (if (uri.port != -1) ":${uri.port}" else "")
            // Yol varsa koru (alt dizindeki panellerde) — yalnızca bilinen uç noktaları kırp
            val path = uri.path ?: ""
            val base = if (path.isNotEmpty() && path != "/") "$server${path.removeSuffix("/get.php").removeSuffix("/xmltv.php").removeSuffix("/player_api.php").removeSuffix("/enigma2.php").removeSuffix("/")}" else server
            return Triple(base, finalUser, finalPass)
        } else if (forceFallback) {
            try {
                // /live/kullanıcı/şifre/... biçimindeki yollardan çıkar
                val segments = uri.pathSegments
                val liveIndex = segments.indexOfFirst {
                    it.equals("live", ignoreCase = true) || it.equals("movie", ignoreCase = true) ||
                        it.equals("series", ignoreCase = true) || it.equals("playlist", ignoreCase = true)
                }
                if (liveIndex != -1 && segments.size > liveIndex + 2) {
                    val pathUser = segments[liveIndex + 1]
                    val pathPass = segments[liveIndex + 2]
                    val server = (uri.scheme ?: "http") + "://" + (uri.host ?: "") + (if (uri.port != -1) ":${uri.port}" else "")
                    val base = if (liveIndex > 0) "$server/" + segments.subList(0, liveIndex).joinToString("/") else server
                    return Triple(base, pathUser, pathPass)
                }
            } catch (e: Exception) {}
        }
        return null
    }

    // --- Görünen etiketler ---

    fun getPlayerLabel(context: Context, player: String): String {
        // "MX Player" and "VLC Player" are returned unchanged. "Sistem" and every other value are
        // looked up through AppStrings by resource id.
        return when (player) {
            "MX Player" -> "MX Player"
            "VLC Player" -> "VLC Player"
            "Sistem" -> AppStrings.getLocalizedString(context, R.string.player_choice_system)
            else -> AppStrings.getLocalizedString(context, R.string.player_choice_internal)
        }
    }

    fun getShortcutActionLabel(context: Context, action: String): String {
        // Each known action maps to a localized label, and an unknown action string is returned
        // unchanged.
        return when (action) {
            "open_favorites" -> AppStrings.getLocalizedString(context, R.string.shortcut_open_favorites)
            "favorites" -> AppStrings.getLocalizedString(context, R.string.shortcut_favorites)
            "refresh_playlist" -> AppStrings.getLocalizedString(context, R.string.shortcut_refresh_playlist)
            "search" -> AppStrings.getLocalizedString(context, R.string.shortcut_search)
            "epg_info" -> AppStrings.getLocalizedString(context, R.string.shortcut_epg_info)
            "zapping" -> AppStrings.getLocalizedString(context, R.string.shortcut_zapping)
            "screen_off" -> AppStrings.getLocalizedString(context, R.string.shortcut_screen_off)
            "aspect_ratio" -> AppStrings.getLocalizedString(context, R.string.shortcut_aspect_ratio)
            "pip" -> AppStrings.getLocalizedString(context, R.string.shortcut_pip)
            "none" -> AppStrings.getLocalizedString(context, R.string.shortcut_none)
            "stats" -> AppStrings.getLocalizedString(context, R.string.shortcut_stats)
            "subtitles" -> AppStrings.getLocalizedString(context, R.string.shortcut_subtitles)
            "audio_track" -> AppStrings.getLocalizedString(context, R.string.shortcut_audio_track)
            "sleep_timer" -> AppStrings.getLocalizedString(context, R.string.shortcut_sleep_timer)
            "add_premium_folder" -> AppStrings.getLocalizedString(context, R.string.shortcut_add_premium_folder)
            else -> action
        }
    }

    fun getSubtitleBackgroundLabel(context: Context, bg: String): String {
        // The stored Turkish background name maps to a localized label, and an unknown value is
        // shown unchanged.
        return when (bg) {
            "Gri" -> AppStrings.getLocalizedString(context, R.string.subtitle_bg_gray)
            "Yok" -> AppStrings.getLocalizedString(context, R.string.subtitle_bg_none)
            "Siyah" -> AppStrings.getLocalizedString(context, R.string.subtitle_bg_black)
            "Siyah (Yarı Saydam)" -> AppStrings.getLocalizedString(context, R.string.subtitle_bg_black_translucent)
            else -> bg
        }
    }

    fun getSubtitleColorLabel(context: Context, color: String): String {
        // The stored colour name maps to a localized label, and an unknown colour is shown
        // unchanged.
        return when (color) {
            "Kırmızı" -> AppStrings.getLocalizedString(context, R.string.subtitle_color_red_label)
            "Mavi" -> AppStrings.getLocalizedString(context, R.string.subtitle_color_blue_label)
            "Sarı" -> AppStrings.getLocalizedString(context, R.string.subtitle_color_yellow_label)
            "Beyaz" -> AppStrings.getLocalizedString(context, R.string.subtitle_color_white_label)
            "Yeşil" -> AppStrings.getLocalizedString(context, R.string.subtitle_color_green_label)
            "Turkuaz" -> AppStrings.getLocalizedString(context, R.string.subtitle_color_turquoise_label)
            else -> color
        }
    }

    fun getSubtitleFontLabel(context: Context, font: String): String {
        // The stored font name maps to a localized label, and an unknown font is shown unchanged.
        return when (font) {
            "Varsayılan" -> AppStrings.getLocalizedString(context, R.string.subtitle_font_default_label)
            "Sans" -> AppStrings.getLocalizedString(context, R.string.subtitle_font_sans_label)
            "Serif" -> AppStrings.getLocalizedString(context, R.string.subtitle_font_serif_label)
            "Monospace" -> AppStrings.getLocalizedString(context, R.string.subtitle_font_monospace_label)
            else -> font
        }
    }

    fun getSubtitlePositionLabel(context: Context, pos: String): String {
        // The stored position name maps to a localized label, and an unknown position is shown
        // unchanged.
        return when (pos) {
            "Alt" -> AppStrings.getLocalizedString(context, R.string.subtitle_position_bottom_label)
            "Üst" -> AppStrings.getLocalizedString(context, R.string.subtitle_position_top_label)
            "Orta" -> AppStrings.getLocalizedString(context, R.string.subtitle_position_middle_label)
            "Daha Alt" -> AppStrings.getLocalizedString(context, R.string.subtitle_position_lower_label)
            "Orta-Alt" -> AppStrings.getLocalizedString(context, R.string.subtitle_position_mid_low_label)
            "En Alt" -> AppStrings.getLocalizedString(context, R.string.subtitle_position_lowest_label)
            else -> pos
        }
    }

    fun getSubtitleSizeLabel(context: Context, size: String): String {
        // The stored size name maps to a localized label, and an unknown size is shown unchanged.
        return when (size) {
            "Çok Büyük" -> AppStrings.getLocalizedString(context, R.string.subtitle_size_xlarge_label)
            "Çok Küçük" -> AppStrings.getLocalizedString(context, R.string.subtitle_size_xsmall_label)
            "Orta" -> AppStrings.getLocalizedString(context, R.string.subtitle_size_medium_label)
            "Büyük" -> AppStrings.getLocalizedString(context, R.string.subtitle_size_large_label)
            "Küçük" -> AppStrings.getLocalizedString(context, R.string.subtitle_size_small_label)
            else -> size
        }
    }

    // --- Sunucu adresi gösterimi ---

    fun normalizeServerHost(str: String?): String {
        return if (str == null) {
            ""
        } else if (isReservedHost(str)) {
            "188"
        } else {
            str.removePrefix("http://").removePrefix("https://")
        }
    }

    fun isReservedHost(str: String?): Boolean {
        if (str == null) return false
        // The input is trimmed and checked for the marker anywhere inside it, not for equality.
        return str.trim().contains(reservedHostMarker.value)
    }

    fun isKnownReservedCode(str: String?): Boolean {
        // This returns true only for the two literal strings listed, and false for null.
        return str == "1903" || str == "6378"
    }

    // Son ek girdisi (url|user|pass) ve hesaplanan son ek önbelleği
    internal var suffixInputKey: String = ""; private var suffixCache: String = ""

    // Hesabın depolama son eki; kullanıcı+şifre özeti altında ilk değer kalıcı saklanır,
    // böylece sunucu adresi değişse de aynı hesap aynı son eki kullanır.
    fun getCanonicalSuffix(context: Context): String {
        val server = getServerUrl(context)
        val user = getUsername(context)
        val pass = getPassword(context)
        val inputKey = "$server|$user|$pass"
        // The result is cached on the exact "server|user|pass" string. Any change to the three
        // values, or a reset of suffixInputKey, causes a recompute.
        if (inputKey == suffixInputKey) return suffixCache
        var suffix = "${server.replace(Regex("[^a-zA-Z0-9]"), "")}_${user.replace(Regex("[^a-zA-Z0-9]"), "")}"
        if (user.isNotBlank() && pass.isNotBlank() && user != "M3U" && user != "demo") {
            try {
                val fp = MessageDigest.getInstance("SHA-1").digest("$user|$pass".toByteArray()).joinToString("") { "%02x".format(it) }.take(20)
                val hkey = "suffix_canon_$fp"
                val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
                val stored = prefs.getString(hkey, null)
                // The first write wins: once a fingerprint has a stored suffix, later computed
                // suffixes never replace it. Only purgeAccountData and clearAllPrefs remove it.
                if (stored == null) prefs.edit().putString(hkey, suffix).apply() else suffix = stored
            } catch (e: Exception) {}
        }
        suffixInputKey = inputKey; suffixCache = suffix
        return suffix
    }

    /** Hesap (veya verilen geçersiz kılma) ile profil son ekinden oluşan depolama anahtarı. */
    fun getProfileScopedKey(context: Context, profileOverride: String? = null): String {
        // An override replaces the account part only. The active profile suffix is still added, so
        // the key follows the current profile.
        val base = profileOverride ?: getCanonicalSuffix(context)
        return "$base${getProfileSuffix(context)}"
    }

    /** Korumalı kategoriler/kanallar ve önbellek anahtarlarında kullanılan profil bazlı son ek. */
    fun getProfileSuffix(context: Context): String {
        // The default or a blank profile id gives "", so the default profile uses unsuffixed keys.
        // Any other id gives "__p<id>". Example: id "7" gives "__p7".
        val profileId = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).getString("active_profile_id", "default") ?: "default"
        return if (profileId.isBlank() || profileId == "default") "" else "__p$profileId"
    }

    /**
     * getLastEpisode returns these fields after filling its defaults. saveLastEpisode compares
     * season and episodeNum to decide whether a new episode replaces the stored one.
     */
    data class LastEpisodeInfo(
        val id: String,
        val name: String,
        val extension: String,
        val season: Int,
        val episodeNum: Int
    )

}
