/*
 * Packages three form actions behind one zero-argument function object, and the constructor used
 * decides which one runs. Mode 0 starts a guarded account-management save. Mode 1 validates and
 * normalises add/edit-account input. Mode 2 resets the speed-test display and starts a test. Every
 * constructor stores its arguments in the same untyped fields, and invoke casts them back
 * according to mode, so a field's role differs per mode. Bad input ends in an AppToast with a
 * localized string. Good input ends in a callback or in a coroutine launched in the stored scope.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.content.Context
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.AppToast
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.api.MediaServer
import com.ralrizo.mertstreamtv.api.PlexServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import java.util.Locale

class RefreshAction : () -> Any {
    private val mode: Int
    private val scope: Any?
    private val primaryState: Any?
    private val extra: Any?
    private val context: Context
    private val account: Any?
    private val callback: Any?
    private val secondary: Any?
    private val userState: Any?
    private val passwordState: Any?
    private val savingState: Any?
    private val nameState: Any?

    constructor(
        context: Context,
        primaryState: MutableState<*>,
        userState: MutableState<*>,
        passwordState: MutableState<*>,
        savingState: MutableState<*>,
        nameState: MutableState<*>,
        account: Account,
        callback: () -> Unit,
        secondary: () -> Unit,
        scope: CoroutineScope,
        extra: Mutex
    ) {
        // Mode 0: primaryState is the busy flag and extra is the Mutex handed on to
        // accountManagementSave.
        mode = 0
        this.scope = scope
        this.primaryState = primaryState
        this.extra = extra
        this.context = context
        this.account = account
        this.callback = callback
        this.secondary = secondary
        this.userState = userState
        this.passwordState = passwordState
        this.savingState = savingState
        this.nameState = nameState
    }

    constructor(
        context: Context,
        callback: () -> Unit,
        scope: CoroutineScope,
        extra: (Account, Account) -> Unit,
        account: Account,
        secondary: MutableIntState,
        primaryState: MutableState<*>,
        userState: MutableState<*>,
        passwordState: MutableState<*>,
        savingState: MutableState<*>,
        nameState: MutableState<*>
    ) {
        // Mode 1: secondary holds the account type selector and extra receives the edited account
        // together with its replacement.
        mode = 1
        this.context = context
        this.callback = callback
        this.scope = scope
        this.extra = extra
        this.account = account
        this.secondary = secondary
        this.primaryState = primaryState
        this.userState = userState
        this.passwordState = passwordState
        this.savingState = savingState
        this.nameState = nameState
    }

    constructor(
        context: Context,
        scope: CoroutineScope,
        primaryState: MutableState<*>,
        userState: MutableState<*>,
        passwordState: MutableState<*>,
        extra: MutableFloatState,
        savingState: MutableState<*>,
        nameState: MutableState<*>,
        account: MutableFloatState,
        callback: MutableLongState,
        secondary: String
    ) {
        // Mode 2: secondary is the URL to test, and the float and long states are passed to
        // runSpeedTest together with the text states.
        mode = 2
        this.context = context
        this.scope = scope
        this.primaryState = primaryState
        this.userState = userState
        this.passwordState = passwordState
        this.extra = extra
        this.savingState = savingState
        this.nameState = nameState
        this.account = account
        this.callback = callback
        this.secondary = secondary
    }

    /**
     * Always returns Unit. The work is either done synchronously (toasts and callbacks) or
     * launched as a coroutine.
     */
    override fun invoke(): Any {
        val a: Any = Unit
        when (mode) {
            0 -> {
                val mutex = extra as Mutex
                val account = this.account as Account
                val function = callback as () -> Unit
                val function1 = secondary as () -> Unit
                val n = primaryState as MutableState<Boolean>
                // The flag is set before launching, so invoking again while it is still true does
                // nothing. The flag itself is passed to accountManagementSave.
                if (!n.value) {
                    n.value = true
                    (scope as CoroutineScope).launch {
                        accountManagementSave(
                            mutex, context, account, function, function1,
                            userState as MutableState<Boolean>, passwordState as MutableState<String?>,
                            savingState as MutableState<Boolean>, nameState as MutableState<Account?>, n
                        )
                    }
                }
                return a
            }
            1 -> {
                val function = callback as () -> Unit
                val scope = this.scope as CoroutineScope
                val function1 = extra as (Account, Account) -> Unit
                val account = this.account as Account
                val state = secondary as MutableIntState
                val e1 = state.intValue
                val context = this.context
                val n = primaryState as MutableState<String>
                val o = userState as MutableState<String>
                val p = passwordState as MutableState<String>
                // The hidden keyword in all three fields toggles beta logging
                if (e1 == 0 || state.intValue == 2) {
                    val s1 = n.value.trim()
                    val s2 = s1.lowercase(Locale.ROOT)
                    if (s2 == "betalog") {
                        val s3 = o.value.trim().lowercase(Locale.ROOT)
                        if (s3 == "betalog") {
                            val s4 = p.value.trim().lowercase(Locale.ROOT)
                            if (s4 == "betalog") {
                                val w = PrefsHelper.isBetaLogEnabled(context)
                                context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit()
                                    .putBoolean("beta_log_enabled", !w).apply()
                                AppToast.showToast(context, AppStrings.getLocalizedString(context, if (!w) R.string.beta_log_enabled_toast else R.string.beta_log_disabled_toast), 1)
                                function()
                                return a
                            }
                        }
                    }
                }
                var s1 = n.value.trim()
                var s2 = o.value.trim()
                var s3 = p.value.trim()
                // A trimmed host of exactly "188" only shows a toast. Nothing is saved and no
                // callback runs.
                if (s1 == "188") {
                    AppToast.showToast(context, AppStrings.getLocalizedString(context, R.string.login_host_blocked), 1)
                } else {
                    val e2 = state.intValue
                    val r = nameState as MutableState<String>
                    // Types 5, 6 and 7 take the media-server path in the last else. Every other
                    // type is handled here.
                    if (e2 != 5 && state.intValue != 6 && state.intValue != 7) {
                        // Only types 0 and 1 try to split the host text as an M3U URL. On success,
                        // i1 becomes 1 and the parsed host, user and password replace the field
                        // values.
                        val triple = if (state.intValue != 0 && state.intValue != 1) null
                        else PrefsHelper.parseM3uUrl(s1, true)
                        val i1: Int
                        if (triple != null) {
                            s1 = triple.first
                            s2 = triple.second
                            s3 = triple.third
                            i1 = 1
                        } else {
                            i1 = 0
                        }
                        run l1@{
                            // Leaving l1 early falls through to the missing-fields toast after the
                            // block. Types 0 and 2, and any parsed URL, need all three values.
                            // Type 3 needs host and user. Other unparsed types need only the host.
                            // Example: an unparsed type 1 playlist URL passes with just s1, then
                            // gets user "M3U" and an empty password.
                            if (state.intValue != 0 && (state.intValue != 2 && i1 == 0)) {
                                if (if (state.intValue == 3) s1.length <= 0 || s2.length <= 0 else s1.length <= 0) {
                                    return@l1
                                }
                            } else if (s1.length <= 0 || s2.length <= 0 || s3.length <= 0) {
                                return@l1
                            }
                            if (state.intValue == 1 && i1 == 0) {
                                s2 = "M3U"
                                s3 = ""
                            }
                            // Type 3 re-reads the raw host text so that a MAC embedded in the
                            // portal URL can be found. The password is always blanked for this
                            // type.
                            if (state.intValue == 3) {
                                // The portal URL may carry the MAC address; split it off
                                val s4 = n.value.trim()
                                val regex = Regex("([0-9a-fA-F]{2}[:-]){5}([0-9a-fA-F]{2})")
                                val result = regex.find(s4)
                                if (result != null && (o.value.isEmpty() || !regex.matches(o.value))) {
                                    s2 = result.value
                                    if (s4.contains("_" + s2)) {
                                        s2 = "_" + s2
                                    }
                                    val s5 = s4.substring(0, result.range.first)
                                    s1 = s5.removeSuffix("/").removeSuffix("_").removeSuffix("/")
                                } else {
                                    val s5 = o.value.trim()
                                    val z = s5.startsWith("_")
                                    val s6 = Regex("[^a-fA-F0-9]").replace(s5, "")
                                    val s7 = s6.uppercase(Locale.ROOT)
                                    // Twelve hex digits left after stripping separators are
                                    // regrouped as uppercase colon pairs, keeping a leading
                                    // underscore. For example, "_001a79aabbcc" becomes
                                    // "_00:1A:79:AA:BB:CC". Other lengths only have dashes swapped
                                    // for colons and are uppercased, and may then fail the check
                                    // below.
                                    if (s7.length == 12) {
                                        val builder = StringBuilder()
                                        if (z) {
                                            builder.append("_")
                                        }
                                        for (j1 in 0 until 12 step 2) {
                                            builder.append(s7.substring(j1, j1 + 2))
                                            if (j1 < 10) {
                                                builder.append(":")
                                            }
                                        }
                                        s2 = builder.toString()
                                    } else {
                                        s2 = s5.replace("-", ":").uppercase(Locale.ROOT)
                                    }
                                }
                                s3 = ""
                            }
                            // The anchored pattern allows an optional leading underscore and
                            // either colons or dashes as separators. Only type 3 is checked, and a
                            // mismatch shows a toast and returns without saving.
                            val regex = Regex("^(_)?([0-9a-fA-F]{2}[:-]){5}([0-9a-fA-F]{2})$")
                            if (state.intValue == 3 && !regex.containsMatchIn(s2)) {
                                AppToast.showToast(context, AppStrings.getLocalizedString(context, R.string.login_invalid_mac), 1)
                                return a
                            }
                            var i2 = 1
                            var s4 = r.value.trim()
                            // A blank name becomes "hesap" plus the lowest unused number, compared
                            // against visible account names that are trimmed and lowercased.
                            // Example: existing "Hesap1" and "hesap2" give "hesap3". Accounts with
                            // null names are ignored.
                            if (s4.isEmpty()) {
                                val iterable = PrefsHelper.getVisibleAccounts(context)
                                val list = ArrayList<String>()
                                for (account1 in iterable) {
                                    val name = account1.name
                                    val s6: String? = name?.trim()?.lowercase(Locale.ROOT)
                                    if (s6 != null) {
                                        list.add(s6)
                                    }
                                }
                                val set = list.toSet()
                                while (set.contains("hesap$i2")) i2++
                                s4 = "hesap$i2"
                            }
                            // The account being edited and the newly built account go to extra
                            // together, and nothing else is done here.
                            function1(account, Account(s1, s2, s3, s4))
                            return a
                        }
                        AppToast.showToast(context, AppStrings.getLocalizedString(context, R.string.account_fields_required), 0)
                    } else if (s1.isEmpty() || s2.isEmpty()) {
                        AppToast.showToast(context, AppStrings.getLocalizedString(context, R.string.login_fields_required), 0)
                    } else {
                        val q = savingState as MutableState<Boolean>
                        // savingState blocks a second launch while a save is pending. It is set to
                        // true before the coroutine starts and is passed to addEditAccountSave.
                        if (!q.value) {
                            val e3 = state.intValue
                            // Type 5 maps to jellyfin, 6 to emby, and any other type here (7) to
                            // plex. The kind also picks which URL normaliser runs.
                            val s4 = if (e3 != 5) {
                                if (e3 != 6) "plex" else "emby"
                            } else {
                                "jellyfin"
                            }
                            val s5 = if (s4 == "plex") PlexServer.normalizeServerUrl(s1) else MediaServer.normalizeUrl(s1)
                            val s6 = r.value.trim()
                            q.value = true
                            scope.launch {
                                addEditAccountSave(s6, function1, account, s5, s2, s3, s4, context, q)
                            }
                        }
                    }
                }
                return a
            }
            else -> {
                val scope = this.scope as CoroutineScope
                val state = extra as MutableFloatState
                val state1 = account as MutableFloatState
                val state2 = callback as MutableLongState
                val s1 = secondary as String
                val n = primaryState as MutableState<Boolean>
                // Each call first resets the display. Both status texts get the same localized
                // string, the numeric states go to zero, savingState becomes empty and nameState
                // becomes null.
                n.value = true
                val k = context
                val s2 = AppStrings.getLocalizedString(k, R.string.speed_test_measuring)
                val o = userState as MutableState<String?>
                o.value = s2
                val s3 = AppStrings.getLocalizedString(k, R.string.speed_test_measuring)
                val p = passwordState as MutableState<String?>
                p.value = s3
                state.floatValue = 0.0f
                val q = savingState as MutableState<String?>
                q.value = ""
                val r = nameState as MutableState<String?>
                r.value = null
                state1.floatValue = 0.0f
                state2.longValue = 0L
                // The test runs on Dispatchers.Default with the URL from secondary, and every
                // state holder is passed through.
                scope.launch(Dispatchers.Default) {
                    runSpeedTest(s1, k, state2, o, state, state1, p, r, q, n)
                }
                return a
            }
        }
    }
}
