/*
 * Runs one of two login-screen actions from a zero-argument function object, chosen by the
 * constructor used. Mode 0 validates and normalises the host, user and password fields for the
 * selected account type. Playlist and portal types are passed straight to the callback.
 * Media-server types (5, 6 and 7) start performLogin in a coroutine, guarded by a loading flag.
 * Mode 1 reads the stored account from PrefsHelper and either launches a detail refresh or fills
 * the display states with fixed texts.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.AppToast
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.api.MediaServer
import com.ralrizo.mertstreamtv.api.PlexServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale

class LoginAction : () -> Any {
    private val mode: Int
    private val context: Context
    private val scope: CoroutineScope
    private val hostState: MutableState<*>
    private val userState: MutableState<*>
    private val passwordState: MutableState<*>
    private val loadingState: MutableState<*>
    private val profileState: MutableState<*>
    private val callback: Any?
    private val modeState: Any?

    constructor(
        context: Context,
        scope: CoroutineScope,
        hostState: MutableState<*>,
        userState: MutableState<*>,
        passwordState: MutableState<*>,
        loadingState: MutableState<*>,
        profileState: MutableState<*>,
        callback: MutableState<*>,
        modeState: MutableState<*>
    ) {
        // Mode 1: callback and modeState are plain string states that receive account details.
        mode = 1
        this.context = context
        this.scope = scope
        this.hostState = hostState
        this.userState = userState
        this.passwordState = passwordState
        this.loadingState = loadingState
        this.profileState = profileState
        this.callback = callback
        this.modeState = modeState
    }

    constructor(
        context: Context,
        scope: CoroutineScope,
        callback: Any,
        modeState: MutableIntState,
        hostState: MutableState<*>,
        userState: MutableState<*>,
        passwordState: MutableState<*>,
        loadingState: MutableState<*>,
        profileState: MutableState<*>
    ) {
        // Mode 0: callback receives host, user, password and profile name, and modeState selects
        // the account type.
        mode = 0
        this.context = context
        this.scope = scope
        this.callback = callback
        this.modeState = modeState
        this.hostState = hostState
        this.userState = userState
        this.passwordState = passwordState
        this.loadingState = loadingState
        this.profileState = profileState
    }

    /**
     * Returns Unit, except when mode 1 launches the detail refresh; then the launched Job is
     * returned.
     */
    override fun invoke(): Any {
        // s starts as "M3U", so an unparsed type 1 playlist URL logs in with that user name and an
        // empty password.
        var s = "M3U"
        val a: Any = Unit
        val r = callback
        val n = userState as MutableState<String>
        val m = hostState as MutableState<String>
        val l = scope
        when (mode) {
            0 -> {
                val function = r as (String, String, String, String) -> Unit
                val s1 = modeState as MutableIntState
                val e = s1.intValue
                val k = context
                val o = passwordState as MutableState<String>
                var i1 = 0
                // The hidden keyword in all three fields toggles beta logging
                if (e == 0 || s1.intValue == 2) {
                    val s2 = m.value.trim()
                    val s3 = s2.lowercase(Locale.ROOT)
                    if (s3 == "betalog") {
                        val s4 = n.value.trim().lowercase(Locale.ROOT)
                        if (s4 == "betalog") {
                            val s5 = o.value.trim().lowercase(Locale.ROOT)
                            if (s5 == "betalog") {
                                val w = PrefsHelper.isBetaLogEnabled(k)
                                k.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit()
                                    .putBoolean("beta_log_enabled", !w).apply()
                                AppToast.showToast(k, AppStrings.getLocalizedString(k, if (!w) R.string.beta_log_enabled_toast else R.string.beta_log_disabled_toast), 1)
                                return a
                            }
                        }
                    }
                }
                val e1 = s1.intValue
                val q = profileState as MutableState<String>
                // Types 5, 6 and 7 go to the media-server login in the else branch.
                if (e1 != 5 && s1.intValue != 6 && s1.intValue != 7) {
                    var s2 = m.value.trim()
                    // A trimmed host of exactly "188" only shows a toast.
                    if (s2 == "188") {
                        AppToast.showToast(k, AppStrings.getLocalizedString(k, R.string.login_host_blocked), 1)
                    } else {
                        // Only types 0 and 1 try the M3U parse. A parsed URL supplies all three
                        // credentials and sets i1 to 1.
                        val triple = if (s1.intValue != 0 && s1.intValue != 1) null
                        else PrefsHelper.parseM3uUrl(s2, true)
                        val l1: String
                        if (triple != null) {
                            s2 = triple.first
                            s = triple.second
                            l1 = triple.third
                            i1 = 1
                        } else if ((s1.intValue == 1 || s1.intValue == 2) && s2.length > 0) {
                            // A playlist link (1) or a local file (2) has no user field: it logs
                            // in as "M3U" with no password.
                            l1 = ""
                        } else {
                            // Type 3 reads the MAC only from the user field. Twelve hex digits are
                            // regrouped, so "00-1a-79-aa-bb-cc" becomes "00:1A:79:AA:BB:CC".
                            // Otherwise dashes become colons. No underscore prefix is kept here.
                            if (s1.intValue == 3) {
                                val s3 = n.value.trim()
                                val s4 = Regex("[^a-fA-F0-9]").replace(s3, "")
                                val s5 = s4.uppercase(Locale.ROOT)
                                if (s5.length == 12) {
                                    val builder = StringBuilder()
                                    for (j1 in 0 until 12 step 2) {
                                        builder.append(s5.substring(j1, j1 + 2))
                                        if (j1 < 10) {
                                            builder.append(":")
                                        }
                                    }
                                    s = builder.toString()
                                } else {
                                    s = s3.replace("-", ":").uppercase(Locale.ROOT)
                                }
                                l1 = ""
                            } else {
                                s = n.value.trim()
                                l1 = o.value.trim()
                            }
                            i1 = 0
                        }
                        // && binds tighter than ||. The host is always required; the user is
                        // required only for unparsed input of types other than 1.
                        if (s2.isEmpty() || s.isEmpty() && i1 == 0 && s1.intValue != 1) {
                            AppToast.showToast(k, AppStrings.getLocalizedString(k, R.string.login_fill_required), 1)
                        } else if (s1.intValue == 3 && !Regex("^([0-9a-fA-F]{2}[:-]){5}([0-9a-fA-F]{2})$").containsMatchIn(s)) {
                            AppToast.showToast(k, AppStrings.getLocalizedString(k, R.string.login_invalid_mac_format), 1)
                        } else {
                            // The profile text is passed as typed, without trimming.
                            function(s2, s, l1, q.value)
                        }
                    }
                } else {
                    val s2 = m.value.trim()
                    val s3 = n.value.trim()
                    val s4 = o.value.trim()
                    if (s2.isEmpty() || s3.isEmpty()) {
                        AppToast.showToast(k, AppStrings.getLocalizedString(k, R.string.login_fields_required), 0)
                    } else {
                        val p = loadingState as MutableState<Boolean>
                        // loadingState blocks a second login while one is pending. It is set to
                        // true before the launch and handed to performLogin along with callback.
                        if (!p.value) {
                            val e2 = s1.intValue
                            val s5 = if (e2 != 5) {
                                if (e2 != 6) "plex" else "emby"
                            } else {
                                "jellyfin"
                            }
                            val s6 = if (s5 == "plex") PlexServer.normalizeServerUrl(s2) else MediaServer.normalizeUrl(s2)
                            val s7 = q.value.trim()
                            // A blank profile name falls back to MediaServer.serverKindName for
                            // the chosen kind.
                            val s8 = if (s7.isEmpty()) MediaServer.serverKindName(s5) else s7
                            p.value = true
                            l.launch {
                                performLogin(k, s6, s3, s4, s8, s5, function, p)
                            }
                        }
                    }
                }
                return a
            }
            else -> {
                val state = r as MutableState<String>
                val k = context
                val s1 = PrefsHelper.getServerUrl(k)
                val s2 = PrefsHelper.getUsername(k)
                val s3 = PrefsHelper.getPassword(k)
                m.value = s1
                n.value = s2
                val length = s1.length
                val o = passwordState as MutableState<String>
                val p = loadingState as MutableState<String>
                val q = profileState as MutableState<String>
                val s4 = modeState as MutableState<String>
                // Details are fetched only when URL, user name and password are all stored and the
                // user is not "M3U". The five display states are passed to
                // refreshActiveAccountDetails.
                if (length > 0 && s2.isNotEmpty() && s3.isNotEmpty() && s2 != "M3U") {
                    return l.launch {
                        refreshActiveAccountDetails(s1, s2, s3, k, o, p, q, state, s4)
                    }
                } else {
                    // Otherwise fixed texts are shown: passwordState receives the stored user
                    // name, and the other states get constant strings, with "0" for the last two.
                    o.value = PrefsHelper.getUsername(k)
                    p.value = "Aktif"
                    q.value = "S\u00fcresiz"
                    state.value = "0"
                    s4.value = "0"
                }
                return a
            }
        }
    }
}
