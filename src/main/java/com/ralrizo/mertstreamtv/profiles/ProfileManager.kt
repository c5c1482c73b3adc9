/*
 * Keeps a list of user profiles as one JSON string in private shared preferences, together with
 * the active profile id, the last non-kids profile id and an ask-on-start flag. Every read goes
 * through getProfiles, which parses leniently, always puts a profile with DEFAULT_ID first, and
 * caches the result against the raw string it came from. Writes go through save, which stores the
 * JSON and refreshes that cache. Switching, editing or deleting the active profile then calls
 * PrefsHelper.clearCaches and ensureActiveAccountVisible so the selected account is one the
 * profile may see.
 */
package com.ralrizo.mertstreamtv.profiles

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.ralrizo.mertstreamtv.PrefsHelper

object ProfileManager {

    const val DEFAULT_ID = "default"

    data class Profile(
        val id: String,
        val name: String,
        val avatar: Int = 0,
        val isKids: Boolean = false,
        /** Bu profilden gizlenen hesapların anahtarları. */
        val hiddenAccounts: List<String> = emptyList(),
    )

    // Profil avatarı olarak kullanılan emojiler.
    val AVATARS = listOf(
        "😀", "😎", "🦊", "🐼", "🦁", "🚀", "🎬", "⚽", "🎮", "🌈"
    )

    private const val PREFS = "mert_stream_prefs"
    private const val KEY_LIST = "profiles_json"
    private const val KEY_ACTIVE = "active_profile_id"
    private const val KEY_LAST_NORMAL = "last_normal_profile_id"
    private const val KEY_ASK = "ask_profile_on_start"

    // Son okunan ham JSON ve ondan ayrıştırılmış profil listesi önbelleği.
    private var cachedJson: String? = null
    private var cachedList: List<Profile>? = null

    private val gson = Gson()

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    // Kayıtlar elle okunur — tek bir bozuk kayıt tüm listeyi düşürmesin, diğer tüm
    // profiller açılsın.
    private fun parseProfiles(s: String?): List<Profile> {
        // Missing, blank, non-array or unparseable input all give an empty list, and getProfiles
        // then supplies the default profile on its own.
        if (s.isNullOrBlank()) return emptyList()
        return try {
            val root = JsonParser().parse(s)
            if (!root.isJsonArray) return emptyList()
            root.asJsonArray.mapNotNull { element -> parseProfile(element) }
        } catch (_: Exception) {
            emptyList()
        }
    }

    private fun parseProfile(element: JsonElement?): Profile? {
        return try {
            if (element == null || !element.isJsonObject) return null
            val obj = element.asJsonObject
            // Values are kept in the object's own key order so that a field whose name is absent
            // can still be found by position.
            val entries = obj.entrySet().map { it.value }
            // Alan yoksa bilinen index'teki değere düş; değer JSON null ise null döner.
            fun field(key: String, index: Int): JsonElement? {
                // For example, {"a":"x","b":"Bob"} has neither "id" nor "name", so the values at
                // positions 0 and 1 give id "x" and name "Bob".
                val e = if (obj.has(key)) obj.get(key) else entries.getOrNull(index)
                return if (e == null || e.isJsonNull) null else e
            }
            val id = field("id", 0)?.takeIf { it.isJsonPrimitive }?.asString
            // An entry without a usable id is dropped, because every lookup in this object matches
            // on id.
            if (id.isNullOrBlank()) return null
            val name = field("name", 1)?.takeIf { it.isJsonPrimitive }?.asString ?: ""
            val avatar = field("avatar", 2)
                ?.takeIf { it.isJsonPrimitive }
                ?.let { runCatching { it.asInt }.getOrDefault(0) } ?: 0
            val isKids = field("isKids", 3)
                ?.takeIf { it.isJsonPrimitive }
                ?.let { runCatching { it.asBoolean }.getOrDefault(false) } ?: false
            val hiddenAccounts = field("hiddenAccounts", 4)
                ?.takeIf { it.isJsonArray }
                ?.asJsonArray
                ?.mapNotNull { e -> if (e.isJsonPrimitive) e.asString else null }
                .orEmpty()
            Profile(
                id = id,
                name = name,
                avatar = avatar.coerceIn(0, AVATARS.lastIndex),
                isKids = isKids,
                hiddenAccounts = hiddenAccounts
            )
        } catch (_: Exception) {
            null
        }
    }

    private fun save(context: Context, list: List<Profile>) {
        val json = gson.toJson(list)
        prefs(context).edit().putString(KEY_LIST, json).apply()
        // Önbellekte varsayılan profil ilk sırada tutulur.
        cachedJson = json
        // The list is stored in the order given, but the cached copy is re-sorted with the default
        // first. On the next read the two differ, so getProfiles parses again.
        cachedList = list.sortedBy { if (it.id == DEFAULT_ID) 0 else 1 }
    }

    /** Varsayılan profil yoksa listenin başına ekler; varsayılan profil hep ilk sıradadır. */
    fun getProfiles(context: Context): List<Profile> {
        val raw = prefs(context).getString(KEY_LIST, null)
        // Ham JSON önbellektekiyle aynıysa yeniden ayrıştırmadan önbellekteki liste döner.
        cachedList?.let { hit ->
            if (raw == cachedJson) return hit
        }
        var list = parseProfiles(raw)
        if (list.none { it.id == DEFAULT_ID }) {
            // An empty name is stored here, so display code has to supply the default profile's
            // label.
            list = listOf(Profile(DEFAULT_ID, "")) + list
        }
        val sorted = list.sortedBy { if (it.id == DEFAULT_ID) 0 else 1 }
        val json = gson.toJson(sorted)
        // The normalized JSON is written back only when something was stored and it changed, for
        // example because the default profile was missing or out of order. Failures while writing
        // are ignored and the cache still takes the new string.
        if (raw != null && json != raw) {
            try { prefs(context).edit().putString(KEY_LIST, json).apply() } catch (_: Exception) {}
            cachedJson = json
        } else {
            cachedJson = raw
        }
        cachedList = sorted
        return sorted
    }

    fun hasMultiple(context: Context): Boolean = getProfiles(context).size > 1

    fun getActive(context: Context): Profile {
        val activeId = getActiveId(context)
        // The fallback is never reached in practice, because getActiveId only returns an id that
        // exists and the default profile is always in the list.
        return getProfiles(context).find { it.id == activeId }
            ?: Profile(DEFAULT_ID, "")
    }

    fun getActiveId(context: Context): String {
        val id = prefs(context).getString(KEY_ACTIVE, DEFAULT_ID) ?: DEFAULT_ID
        val profiles = getProfiles(context)
        // A stored id that points to a deleted profile silently resolves to the default.
        return if (profiles.any { it.id == id }) id else DEFAULT_ID
    }

    /** Etkin profili ayarlar. */
    fun setActive(context: Context, id: String) {
        // An unknown id falls back to the first profile, which is always the default because of
        // the sort order.
        val target = getProfiles(context).find { it.id == id } ?: getProfiles(context).first()
        // prev has to be read before KEY_ACTIVE is overwritten, or it would equal the target.
        val prev = getActive(context)
        val editor = prefs(context).edit()
        // Çocuk profilden çıkışta geri dönmek için son normal profili hatırla.
        if (target.isKids && !prev.isKids) editor.putString(KEY_LAST_NORMAL, prev.id)
        // Both keys are committed in one edit, so the last-normal id and the new active id change
        // together.
        editor.putString(KEY_ACTIVE, target.id).commit()
        PrefsHelper.clearCaches()
        if (target.isKids) {
            PrefsHelper.setKidsModeActive(context, true)
        } else {
            ensureActiveAccountVisible(context)
        }
    }

    /**
     * Etkin hesap görünür hesaplar arasında değilse ilk görünür hesaba geçer.
     */
    fun ensureActiveAccountVisible(context: Context) {
        try {
            val active = PrefsHelper.getVisibleAccounts(context)
            if (active.isNotEmpty()) {
                val currentUrl = PrefsHelper.getServerUrl(context)
                val currentUser = PrefsHelper.getUsername(context)
                // Accounts are compared through PrefsHelper.isSameAccount on url and user rather
                // than by object equality.
                val stillCurrent = active.any { PrefsHelper.isSameAccount(it.url, it.user, currentUrl, currentUser) }
                if (!stillCurrent) {
                    val fallback = active.first()
                    // Null url and name are written as empty strings. The password is copied along
                    // with the user so the fallback account can log in.
                    PrefsHelper.setServerUrl(context, fallback.url ?: "")
                    PrefsHelper.setUsername(context, fallback.user)
                    PrefsHelper.setPassword(context, fallback.pass)
                    PrefsHelper.setAccountName(context, fallback.name ?: "")
                    PrefsHelper.clearCaches()
                }
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    /** Çocuk profilindeyken son normal profile yeniden geçiş yapılır. */
    fun restoreLastNormalProfile(context: Context) {
        val active = getActive(context)
        if (!active.isKids) return
        val backId = prefs(context).getString(KEY_LAST_NORMAL, DEFAULT_ID) ?: DEFAULT_ID
        val target = getProfiles(context).find { it.id == backId && !it.isKids }
            ?: getProfiles(context).first { it.id == DEFAULT_ID }
        prefs(context).edit().putString(KEY_ACTIVE, target.id).commit()
        PrefsHelper.clearCaches()
        ensureActiveAccountVisible(context)
    }

    fun addProfile(context: Context, name: String, avatar: Int, isKids: Boolean): Profile {
        val profile = Profile(
            id = System.currentTimeMillis().toString(36),
            name = name.trim().take(20),
            avatar = avatar.coerceIn(0, AVATARS.lastIndex),
            isKids = isKids
        )
        save(context, getProfiles(context) + profile)
        return profile
    }

    fun updateProfile(context: Context, profile: Profile) {
        // When no profile has this id, the list is saved back unchanged.
        save(context, getProfiles(context).map { if (it.id == profile.id) profile else it })
        if (profile.id == getActiveId(context)) {
            PrefsHelper.clearCaches()
            // Etkin profilin mevcut hesabı gizlendiyse görünür bir hesaba geçilir.
            ensureActiveAccountVisible(context)
        }
    }

    fun deleteProfile(context: Context, id: String) {
        if (id == DEFAULT_ID) return
        // This has to be checked before the profile is removed, since afterwards getActiveId would
        // already report DEFAULT_ID.
        val isActive = getActiveId(context) == id
        save(context, getProfiles(context).filter { it.id != id })
        // Bu profile ait ("__p<id>" ile biten) tercih anahtarlarını sil.
        val prefs = prefs(context)
        // For id "abc" the suffix is "__pabc", so a key such as "x__pabc" is removed.
        val keySuffix = "__p$id"
        val editor = prefs.edit()
        prefs.all.keys.forEach { k -> if (k.endsWith(keySuffix)) editor.remove(k) }
        if (isActive) {
            editor.putString(KEY_ACTIVE, DEFAULT_ID)
        }
        editor.commit()
        PrefsHelper.clearCaches()
        if (isActive) {
            PrefsHelper.setKidsModeActive(context, false)
            ensureActiveAccountVisible(context)
        }
    }

    fun setAccountHidden(context: Context, profileId: String, accountKey: String, hidden: Boolean) {
        val profile = getProfiles(context).find { it.id == profileId } ?: return
        // Going through a set keeps each key only once and makes adding or removing an existing
        // key a no-op.
        val set = profile.hiddenAccounts.toMutableSet()
        if (hidden) set.add(accountKey) else set.remove(accountKey)
        updateProfile(context, profile.copy(hiddenAccounts = set.toList()))
    }

    /**
     * Defaults to true, so the picker is shown until the user turns it off.
     */
    fun isAskOnStart(context: Context): Boolean = prefs(context).getBoolean(KEY_ASK, true)

    fun setAskOnStart(context: Context, ask: Boolean) {
        prefs(context).edit().putBoolean(KEY_ASK, ask).apply()
    }
}
