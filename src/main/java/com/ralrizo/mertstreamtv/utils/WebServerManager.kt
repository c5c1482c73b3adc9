/*
 * Runs an HTTP server on port 8080 through which a browser on the local network sends Xtream, M3U
 * or Stalker account details to the app. serve picks the response for each request. POSTs to
 * /add_account go to handleAddAccount, which validates the form and normalizes it into an Account.
 * /done closes the session, but only when a MultiAddHandler is given; every other request gets the
 * form. Without a handler each valid account goes straight to onAccountAdded. With one, the
 * session's entries, their keys and the running doneCount are shared state guarded by lock and
 * cleared by handleDone. Pages are built as strings around STYLE_CSS and localized by the
 * Accept-Language header.
 */
package com.ralrizo.mertstreamtv.utils

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.util.Log
import com.ralrizo.mertstreamtv.Account
import com.ralrizo.mertstreamtv.PrefsHelper
import com.ralrizo.mertstreamtv.R
import fi.iki.elonen.NanoHTTPD
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale

/**
 * Yerel ağda çalışan basit bir HTTP sunucusu. Kullanıcı bu sunucuya bağlanıp
 * Xtream, M3U veya Stalker hesap bilgilerini girebilir. Bilgiler HTTP POST ile
 * alınıp [onAccountAdded] callback'ine iletilir ve başarı/hata sayfası gösterilir.
 *
 * [handler] verildiğinde kullanıcı arka arkaya birden fazla hesap ekleyebilir;
 * eklenen hesaplar "/done" sayfasına kadar oturum listesinde gösterilir.
 */
class WebServerManager(
    private val context: Context,
    private val handler: MultiAddHandler? = null,
    private val onAccountAdded: (Account) -> Unit
) : NanoHTTPD(8080) {

    /**
     * Tek oturumda eklenen bir hesap için özet kaydı.
     */
    data class SessionEntry(val label: String, val type: String)

    /**
     * Monitor for sessionEntries, addedKeys and doneCount. NanoHTTPD handles each connection on
     * its own thread, so two submissions can run handleAddAccount at the same time.
     */
    private val lock = Any()
    /**
     * Accounts accepted since the last /done, in arrival order. They are shown as the list on the
     * form and result pages and emptied by handleDone.
     */
    private val sessionEntries = mutableListOf<SessionEntry>()
    /**
     * Keys from PrefsHelper.accountKey for this session, used to reject the same account being
     * submitted twice before /done. Cleared together with sessionEntries.
     */
    private val addedKeys = mutableSetOf<String>()
    // Accounts added before the last done page; the account limit still counts them.
    private var doneCount = 0

    /**
     * Form for all three modes. A hidden mode field tells the server which tab was active, and the
     * name field is shared by all tabs. The script marks only the visible tab's fields as
     * required, so hidden tabs never block submission in the browser; the server checks the fields
     * again anyway. The html lang attribute and the SESSION marker are replaced in serve.
     */
    private val pageTemplate = """
        <!DOCTYPE html><html lang="tr"><head><meta charset="utf-8"><meta name="viewport" content="width=device-width, initial-scale=1">
        <title>NovaPlay - Hesap Ekle</title>$STYLE_CSS</head><body>
        <div class="card">
            <h1>NovaPlay</h1>
            <p class="sub">Hesap bilgilerini gir, TV otomatik olarak ekleyecek.</p>
            <!--SESSION-->
            <div class="tabs">
                <div class="tab active" id="tabXtream" onclick="showTab('xtream')">Xtream</div>
                <div class="tab" id="tabM3u" onclick="showTab('m3u')">M3U URL</div>
                <div class="tab" id="tabStalker" onclick="showTab('stalker')">Stalker</div>
            </div>
            <form method="POST" action="/add_account">
                <input type="hidden" name="mode" id="modeField" value="xtream">
                <div class="section active" id="sectionXtream">
                    <label>Sunucu URL (http://ornek.com:8080)</label>
                    <input type="text" name="url" id="urlField" placeholder="http://sunucu.com:8080">
                    <label>Kullanıcı Adı</label>
                    <input type="text" name="user" id="userField" autocapitalize="off" autocorrect="off">
                    <label>Şifre</label>
                    <input type="text" name="pass" id="passField" autocapitalize="off" autocorrect="off">
                </div>
                <div class="section" id="sectionM3u">
                    <label>M3U Playlist URL</label>
                    <input type="text" name="m3u" id="m3uField" placeholder="http://sunucu.com/get.php?username=...">
                </div>
                <div class="section" id="sectionStalker">
                    <label>Portal URL (http://ornek.com:8080/c/)</label>
                    <input type="text" name="stalkerUrl" id="stalkerUrlField" placeholder="http://portal.com:8080/c/">
                    <label>MAC Adresi (Portal URL'in sonunda da olabilir)</label>
                    <input type="text" name="stalkerMac" id="stalkerMacField" placeholder="00:1A:79:XX:XX:XX" autocapitalize="off" autocorrect="off">
                </div>
                <label>Hesap Adı (opsiyonel)</label>
                <input type="text" name="name" placeholder="ör. Ana Hesabım">
                <button class="btn" type="submit">Hesabı Ekle</button>
            </form>
        </div>
        <script>
            function showTab(tab) {
                document.getElementById('tabXtream').classList.toggle('active', tab === 'xtream');
                document.getElementById('tabM3u').classList.toggle('active', tab === 'm3u');
                document.getElementById('tabStalker').classList.toggle('active', tab === 'stalker');
                document.getElementById('sectionXtream').classList.toggle('active', tab === 'xtream');
                document.getElementById('sectionM3u').classList.toggle('active', tab === 'm3u');
                document.getElementById('sectionStalker').classList.toggle('active', tab === 'stalker');
                document.getElementById('modeField').value = tab;
                document.getElementById('urlField').required = tab === 'xtream';
                document.getElementById('userField').required = tab === 'xtream';
                document.getElementById('passField').required = tab === 'xtream';
                document.getElementById('m3uField').required = tab === 'm3u';
                document.getElementById('stalkerUrlField').required = tab === 'stalker';
            }
            showTab('xtream');
        </script>
        </body></html>
    """.trimIndent()

    /**
     * Each request gets a context whose configuration uses the request's language, so getString
     * calls in the handlers return that translation rather than the device's.
     */
    override fun serve(session: IHTTPSession): Response {
        return try {
            // The result drives both the page's html lang attribute and the locale of the strings;
            // a missing header gives "tr".
            val lang = parseLanguage(session.headers["accept-language"])
            val localizedContext = Configuration(context.resources.configuration)
                .apply { setLocale(Locale(lang)) }
                .let { context.createConfigurationContext(it) }

            when {
                // Only a POST to this path adds an account; a GET to /add_account falls through to
                // the form.
                session.method == Method.POST && session.uri == "/add_account" -> handleAddAccount(session, localizedContext, lang)
                // Without a handler, /done is not special and returns the form.
                handler != null && session.uri == "/done" -> handleDone(localizedContext, lang)
                else -> {
                    // The template is fixed to lang "tr", so this exact-string replace depends on
                    // the template's opening tag staying unchanged.
                    val base = pageTemplate.replace("<html lang=\"tr\">", "<html lang=\"$lang\">")
                    // The marker becomes the session list, or empty text when there is no handler
                    // or nothing has been added yet.
                    val finalPage = base.replace("<!--SESSION-->", renderSessionSummary(localizedContext))
                    newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", finalPage)
                }
            }
        } catch (e: Exception) {
            // Any exception, including a body parse failure, ends as a 500 plain-text reply
            // carrying the exception message.
            Log.e(TAG, "İstek işlenemedi", e)
            newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", "Hata: ${e.message}")
        }
    }

    /**
     * Returns early with an error page when required fields are missing or the MAC cannot be
     * normalized. Otherwise it passes the Account either straight to onAccountAdded or through the
     * session bookkeeping below. The context parameter is the localized one from serve and shadows
     * the field.
     */
    private fun handleAddAccount(session: IHTTPSession, context: Context, lang: String): Response {
        // parseBody must run before parms is read, because NanoHTTPD fills the POST form fields
        // into the parameters during this call. The map it receives is discarded.
        session.parseBody(HashMap<String, String>())
        val params = session.parms
        // A missing or unknown mode, including an empty one, falls into the Xtream branch.
        val mode = (params["mode"] as String?)?.trim().orEmpty()
        val name = (params["name"] as String?)?.trim()

        val account = if (mode == "m3u") {
            val m3uUrl = (params["m3u"] as String?)?.trim().orEmpty()
            // After this check, if parseXtreamFromM3u returns a three-part result, the M3U is
            // stored as an Xtream account. Otherwise the raw URL becomes Account.url, with user
            // "M3U" and an empty password; that user value is how the session badge recognizes it
            // later.
            if (m3uUrl.isBlank()) {
                return newFixedLengthResponse(
                    Response.Status.OK, "text/html; charset=utf-8",
                    renderMessage("M3U URL zorunludur.", success = false)
                )
            }
            // M3U URL'sinden Xtream bilgilerini çıkarmayı dene.
            com.ralrizo.mertstreamtv.PrefsHelper.parseXtreamFromM3u(m3uUrl, true)?.let { (url, user, pass) ->
                Account(url, user, pass, name.orEmpty().takeIf { it.isNotBlank() })
            } ?: Account(m3uUrl, "M3U", "", name.orEmpty().takeIf { it.isNotBlank() })
        } else if (mode == "stalker") {
            // Stalker Portal modu: portal URL'i ve MAC adresi zorunludur.
            // Portal URL Account.url, MAC adresi ise Account.user olarak saklanır.
            val portalUrl = (params["stalkerUrl"] as String?)?.trim().orEmpty()
            // May be empty when the MAC is embedded in the portal URL.
            val macRaw = (params["stalkerMac"] as String?)?.trim().orEmpty()
            if (portalUrl.isBlank()) {
                return newFixedLengthResponse(
                    Response.Status.OK, "text/html; charset=utf-8",
                    renderMessage("Portal URL zorunludur.", success = false)
                )
            }
            // MAC, Portal URL'in sonunda da olabilir.
            val macInUrlRegex = Regex("([0-9a-fA-F]{2}[:-]){5}([0-9a-fA-F]{2})")
            // The search is unanchored, so the MAC can sit anywhere in the URL, for example after
            // "/c/".
            val macInUrl = macInUrlRegex.find(portalUrl)
            val resolvedMac: String
            val resolvedPortal: String
            // The URL's MAC is used when the field is empty or is not itself a full plain MAC.
            // This pattern has no underscore, so a typed "_00:1A:79:AA:BB:CC" loses to a MAC in
            // the URL. When the field is a full plain MAC, the field wins and the portal URL is
            // kept exactly as typed.
            if (macInUrl != null && (macRaw.isEmpty() || !macInUrlRegex.matches(macRaw))) {
                // Portal URL'in içinde MAC var → ayıkla.
                val macFromUrl = macInUrl.value
                resolvedMac = if (portalUrl.contains("_$macFromUrl")) "_$macFromUrl" else macFromUrl
                resolvedPortal = portalUrl.substring(0, macInUrl.range.first)
                    .removeSuffix("/").removeSuffix("_").removeSuffix("/")
            } else {
                // MAC alanı direkt. _ prefix'ini koru, normalize et.
                val isUnderscore = macRaw.startsWith("_")
                // Strips separators and any other non-hex characters; for example
                // "_00-1a-79-aa-bb-cc" gives "001A79AABBCC".
                val macClean = macRaw.replace("[^a-fA-F0-9]".toRegex(), "").uppercase()
                // Twelve hex digits are regrouped into colon-separated pairs, giving
                // "_00:1A:79:AA:BB:CC" for the example above.
                resolvedMac = if (macClean.length == 12) {
                    buildString {
                        if (isUnderscore) append("_")
                        for (i in macClean.indices step 2) {
                            append(macClean.substring(i, i + 2))
                            // i runs 0, 2, … 10 and only i < 10 appends a colon, so no colon
                            // follows the last pair.
                            if (i < macClean.length - 2) append(":")
                        }
                    }
                } else {
                    // Other lengths only get hyphens turned into colons. An empty or malformed
                    // value then fails MAC_PATTERN below.
                    macRaw.replace("-", ":").uppercase()
                }
                resolvedPortal = portalUrl
            }
            // This final check allows the optional underscore. An empty field with no MAC in the
            // URL also ends here.
            if (!MAC_PATTERN.matches(resolvedMac)) {
                return newFixedLengthResponse(
                    Response.Status.OK, "text/html; charset=utf-8",
                    renderMessage("Geçersiz MAC adresi. Örnek: 00:1A:79:XX:XX:XX", success = false)
                )
            }
            // The portal is stored as url and the MAC as user, with an empty password. The session
            // badge tells Stalker from Xtream by matching user against MAC_PATTERN.
            Account(resolvedPortal, resolvedMac, "", name.orEmpty().takeIf { it.isNotBlank() })
        } else {
            // Xtream Codes modu: url + user + pass zorunlu.
            val url = (params["url"] as String?)?.trim().orEmpty()
            val user = (params["user"]as String?)?.trim().orEmpty()
            val pass = (params["pass"] as String?)?.trim().orEmpty()

            // All three fields are checked after trimming, so whitespace-only input counts as
            // missing.
            if (url.isBlank() || user.isBlank() || pass.isBlank()) {
                return newFixedLengthResponse(
                    Response.Status.OK, "text/html; charset=utf-8",
                    renderMessage("Sunucu URL, kullanıcı adı ve şifre zorunludur.", success = false)
                )
            }

            // A blank or missing name is stored as null.
            Account(url, user, pass, name.orEmpty().takeIf { it.isNotBlank() })
        }

        // Handler yoksa: hemen onAccountAdded + başarı sayfası
        val activeHandler = handler ?: run {
            // With no handler there is no duplicate check, session list or limit. Every valid
            // submission reaches the callback, so the same account sent twice is delivered twice.
            onAccountAdded(account)
            return newFixedLengthResponse(
                Response.Status.OK, "text/html; charset=utf-8",
                renderMessage("Hesap başarıyla eklendi! TV ekranına dönebilirsiniz.", success = true)
            )
        }

        // The check and the insertion share one lock, so concurrent submissions cannot both pass
        // the key check. The early returns inside the block release the lock as they leave.
        return synchronized(lock) {
            val key = PrefsHelper.accountKey(account)
            // A key already seen this session, or a true result from the handler's addAccount,
            // gives the already-added page with a retry link. Because of short-circuit evaluation,
            // the handler is asked only when the key is new.
            if (addedKeys.contains(key) || activeHandler.addAccount(account)) {
                // Hesap zaten eklenmiş; sayfa üzerinden tekrar deneme imkanı sun.
                return newFixedLengthResponse(
                    Response.Status.OK, "text/html; charset=utf-8",
                    renderResultPage(
                        context, lang, success = false,
                        message = context.getString(R.string.webserver_already_added_this_session),
                        allowRetry = true
                    )
                )
            }

            // The index passed is the number of accounts accepted since the server was created: 3
            // before an earlier /done plus 2 now gives 5. A true result shows the waiting page
            // without a retry link and records nothing.
            if (activeHandler.isValidIndex(doneCount + sessionEntries.size)) {
                // Handler yeni hesap kabul etmiyor; tekrar deneme butonu gösterilmez.
                return newFixedLengthResponse(
                    Response.Status.OK, "text/html; charset=utf-8",
                    renderResultPage(
                        context, lang, success = false,
                        message = context.getString(R.string.webserver_tv_waiting_for_element),
                        allowRetry = false
                    )
                )
            }

            // The key is recorded only after both checks pass, so a rejected submission leaves
            // nothing behind and can be retried.
            addedKeys.add(key)
            sessionEntries.add(
                SessionEntry(
                    label = getAccountLabel(account),
                    type = when {
                        // Sets the badge type. An Xtream account extracted from an M3U URL shows
                        // as Xtream, not M3U.
                        account.user == "M3U" -> "M3U"
                        MAC_PATTERN.matches(account.user) -> "Stalker"
                        else -> "Xtream"
                    }
                )
            )
            // The callback runs while lock is held, so any other submission waits until it
            // returns.
            onAccountAdded(account)

            // On success the message is the account label, which is the custom name or else the
            // URL's host.
            newFixedLengthResponse(
                Response.Status.OK, "text/html; charset=utf-8",
                renderResultPage(
                    context, lang, success = true,
                    message = getAccountLabel(account),
                    allowRetry = true
                )
            )
        }
    }

    /**
     * Ends a multi-add session. The handler is reset, this session's count moves into doneCount,
     * and the list and keys are cleared. The same accounts can then be added in a new session
     * while the overall total keeps growing.
     */
    private fun handleDone(context: Context, lang: String): Response {
        handler?.reset()
        // The size is read before clearing, and all three updates happen in one locked block so a
        // concurrent add cannot slip between them.
        val count = synchronized(lock) { sessionEntries.size.also { doneCount += it; sessionEntries.clear(); addedKeys.clear() } }
        val title = escapeHtml(context.getString(R.string.webserver_session_done))
        val description = escapeHtml(context.getString(R.string.webserver_thanks))
        // The counter line appears only when at least one account was added.
        val counterHtml = if (count > 0) {
            val counterText = escapeHtml(context.getString(R.string.webserver_session_counter, count))
            "<div class=\"counter\">$counterText</div>"
        } else ""
        return newFixedLengthResponse(
            Response.Status.OK, "text/html; charset=utf-8",
            wrapPage(lang, """
                <div class="icon">✅</div>
                <h2>$title</h2>
                <p>$description</p>
                $counterHtml
            """.trimIndent())
        )
    }

    /**
     * Copies the list under lock and renders the copy without holding it.
     */
    private fun renderSessionSummary(context: Context): String {
        if (handler == null) return ""
        val entries = synchronized(lock) { sessionEntries.toList() }
        if (entries.isEmpty()) return ""

        val rows = entries.joinToString("") { entry ->
            "<li><span class=\"name\">${escapeHtml(entry.label)}</span>" +
                    "<span class=\"badge\">${escapeHtml(entry.type)}</span></li>"
        }
        // Counts only this session's entries, not doneCount.
        val counter = escapeHtml(context.getString(R.string.webserver_session_counter, entries.size))
        val sessionTitle = escapeHtml(context.getString(R.string.webserver_session_added))
        val doneLabel = escapeHtml(context.getString(R.string.webserver_session_done))

        return """
            <div class="session">
                <div class="counter">$counter</div>
                <div class="session-title">$sessionTitle</div>
                <ul class="list">$rows</ul>
                <a class="btn secondary" href="/done">$doneLabel</a>
            </div>
        """.trimIndent()
    }

    /**
     * Does not take the lock itself. In the code shown it is called only from inside the
     * synchronized block of handleAddAccount.
     */
    private fun renderResultPage(
        context: Context, lang: String, success: Boolean,
        message: String, allowRetry: Boolean
    ): String {
        // On success, the list already includes the account that was just added.
        val sessionSection = if (sessionEntries.isEmpty()) ""
            else {
                val rows = sessionEntries.joinToString("") { entry ->
                    "<li><span class=\"name\">${escapeHtml(entry.label)}</span>" +
                            "<span class=\"badge\">${escapeHtml(entry.type)}</span></li>"
                }
                val counter = escapeHtml(context.getString(R.string.webserver_session_counter, sessionEntries.size))
                val title = escapeHtml(context.getString(R.string.webserver_session_added))
                "<div class=\"session\"><div class=\"counter\">$counter</div>" +
                        "<div class=\"session-title\">$title</div><ul class=\"list\">$rows</ul></div>"
            }
        val successTitle = if (success) "<h2>${escapeHtml(context.getString(R.string.webserver_added_title))}</h2>" else ""
        // The retry link returns to the form at "/".
        val retryButton = if (allowRetry) {
            val retry = escapeHtml(context.getString(R.string.webserver_retry_button))
            "<a class=\"btn\" href=\"/\">$retry</a>"
        } else ""
        val icon = if (success) "✅" else "⚠️"
        val msg = escapeHtml(message)
        // The done link is shown even when the session list is empty.
        val doneText = escapeHtml(context.getString(R.string.webserver_session_done))
        return wrapPage(lang, """
            <div class="icon">$icon</div>
            $successTitle
            <p>$msg</p>
            $sessionSection
            $retryButton
            <a class="btn secondary" href="/done">$doneText</a>
        """.trimIndent())
    }

    /**
     * lang comes from parseLanguage, so it is always one of SUPPORTED_LANGUAGES.
     */
    private fun wrapPage(lang: String, body: String): String {
        return """
        <!DOCTYPE html><html lang="$lang"><head><meta charset="utf-8"><meta name="viewport" content="width=device-width, initial-scale=1">
        <title>NovaPlay</title>$STYLE_CSS</head><body>
        <div class="card">
            $body
        </div>
        </body></html>
    """.trimIndent()
    }

    /**
     * Used for validation errors and for the success page when there is no handler. It is always
     * in Turkish with lang "tr", whatever the request's language. message is inserted as given;
     * the shown callers pass fixed literals.
     */
    private fun renderMessage(message: String, success: Boolean): String {
        // Oturum sayacı/listesi içermeyen basit başarı/hata sayfası.
        val icon = if (success) "✅" else "⚠️"
        val title = if (success) "Başarılı" else "Hata"
        // Only the error page links back to the form.
        val footer = if (!success) "<a class=\"btn\" href=\"/\">Geri Dön</a>" else ""
        return """
        <!DOCTYPE html><html lang="tr"><head><meta charset="utf-8"><meta name="viewport" content="width=device-width, initial-scale=1">
        <title>NovaPlay</title>$STYLE_CSS</head><body>
        <div class="card">
            <div class="icon">$icon</div>
            <h2>$title</h2>
            <p>$message</p>
            $footer
        </div>
        </body></html>
    """.trimIndent()
    }

    companion object {
        private const val TAG = "WebServerManager"

        /**
         * Language codes the pages can be served in. "tr" is in the set and is also the default
         * for a missing header.
         */
        private val SUPPORTED_LANGUAGES = setOf("tr", "en", "de", "es", "fr", "ru", "bg", "it")

        // MAC address pattern: XX:XX:XX:XX:XX:XX (colon or hyphen separated).
        // İsteğe bağlı `_` öneki kabul edilir: `_AA:BB:CC:DD:EE:FF`.
        private val MAC_PATTERN = Regex("^(_)?([0-9a-fA-F]{2}[:-]){5}([0-9a-fA-F]{2})$")

        // Ortak CSS; pageTemplate, wrapPage ve renderMessage'da kullanılır.
        private val STYLE_CSS = """<style>
    body { font-family: -apple-system, Roboto, Arial, sans-serif; background: #0B0E14; color: #EAEAEA; margin: 0; padding: 24px; display: flex; align-items: center; justify-content: center; min-height: 100vh; }
    .card { background: #161922; border-radius: 16px; padding: 28px 24px; max-width: 420px; width: 100%; box-shadow: 0 8px 24px rgba(0,0,0,0.4); }
    h1 { font-size: 20px; margin: 0 0 4px; color: #00E5FF; }
    h2 { font-size: 20px; margin: 8px 0; }
    p.sub { color: #9AA0A8; font-size: 13px; margin: 0 0 20px; }
    .icon { font-size: 40px; text-align: center; }
    label { display: block; font-size: 13px; color: #9AA0A8; margin: 14px 0 6px; }
    input { width: 100%; box-sizing: border-box; padding: 12px 14px; border-radius: 10px; border: 1px solid #2A2E38; background: #0B0E14; color: #EAEAEA; font-size: 15px; }
    input:focus { outline: none; border-color: #00E5FF; }
    .btn { display: block; width: 100%; margin-top: 22px; padding: 14px; text-align: center; border: none; border-radius: 10px; background: #00E5FF; color: #0B0E14; font-weight: 700; font-size: 15px; cursor: pointer; text-decoration: none; box-sizing: border-box; }
    .btn.secondary { background: #0B0E14; color: #EAEAEA; border: 1px solid #2A2E38; margin-top: 12px; }
    .tabs { display: flex; gap: 8px; margin-top: 4px; }
    .tab { flex: 1; text-align: center; padding: 10px; border-radius: 8px; background: #0B0E14; border: 1px solid #2A2E38; color: #9AA0A8; font-size: 13px; font-weight: 700; cursor: pointer; }
    .tab.active { background: #00E5FF; color: #0B0E14; border-color: #00E5FF; }
    .section { display: none; }
    .section.active { display: block; }
    .session { margin: 16px 0 4px; padding: 12px 14px; border-radius: 10px; background: #0B0E14; border: 1px solid #2A2E38; }
    .counter { font-size: 14px; font-weight: 700; color: #00E5FF; }
    .session-title { font-size: 12px; color: #9AA0A8; margin: 4px 0 8px; }
    .list { list-style: none; margin: 0; padding: 0; }
    .list li { display: flex; justify-content: space-between; align-items: center; gap: 8px; padding: 6px 0; border-top: 1px solid #1E222C; font-size: 14px; }
    .list li .name { overflow: hidden; text-overflow: ellipsis; white-space: nowrap; }
    .badge { flex-shrink: 0; font-size: 11px; font-weight: 700; padding: 2px 8px; border-radius: 6px; background: #1E222C; color: #9AA0A8; }
</style>"""

        /**
         * HTML'e gömülecek metindeki özel karakterleri kaçışlar.
         */
        fun escapeHtml(text: String): String {
            // The ampersand is replaced first so the entities added by later steps are not escaped
            // again: "<a&b>" becomes "&lt;a&amp;b&gt;".
            return text.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&#39;")
        }

        /**
         * Returns the first address that is not loopback and whose text has no colon, meaning the
         * first IPv4 address in interface enumeration order. Returns null when none is found or
         * enumeration throws. An address with a null hostAddress is skipped, because the null-safe
         * check yields null rather than false.
         */
        fun getLocalIpAddress(): String? {
            try {
                // If getNetworkInterfaces returns null, Collections.list throws and the catch
                // below handles it.
                for (intf in Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    for (addr in Collections.list(intf.inetAddresses)) {
                        if (!addr.isLoopbackAddress && addr.hostAddress?.contains(':') == false) {
                            return addr.hostAddress
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "IP adresi alınamadı", e)
            }
            return null
        }

        /**
         * Hesap için kullanıcı-dostu etiket. Kullanıcı ad girdiyse onu döner,
         * girmediyse URL'in host'unu döner. Host'u da yoksa raw URL.
         */
        fun getAccountLabel(account: Account): String {
            // A whitespace-only name counts as no name.
            val customName = account.name?.trim().orEmpty()
            if (customName.isNotEmpty()) return customName
            val fallback = account.url.orEmpty()
            val host = try {
                Uri.parse(fallback).host
            } catch (e: Exception) {
                null
            }
            return when {
                host != null -> host
                else -> fallback
            }
        }
        /**
         * Accept-Language header'ından kullanıcının tercih ettiği dili çıkarır.
         * Header yoksa "tr", desteklenen dil bulunamazsa "en" döner.
         *
         * "tr-TR,en;q=0.9" → "tr", "en-US,de;q=0.5" → "en", "fr;q=0.8" → "fr"
         */
        fun parseLanguage(headerValue: String?): String {
            // A null or blank header gives "tr" rather than "en".
            if (headerValue.isNullOrBlank()) return "tr"

            // q weights are ignored; the first listed entry whose base code is supported wins.
            // "pt-BR,de;q=0.8" gives "de", while "*" or a list with only unsupported languages
            // gives "en".
            return headerValue.split(',')
                .mapNotNull { part ->
                    val langPart = part.substringBefore(';').trim()
                    // "tr-TR" → "tr"
                    val lang = langPart.substringBefore('-')
                        .lowercase()
                    // Matching uses the lowercased base code, so "DE-at" gives "de".
                    if (lang in SUPPORTED_LANGUAGES) lang else null
                }
                .firstOrNull() ?: "en"
        }
    }
}
