/*
 * Runs the Plex PIN linking flow inside a dialog. It asks plex.tv for a PIN, shows the code with a
 * QR code for the link page, and polls until the PIN carries an auth token. It then fetches the
 * account name and the server list, probing each server's connections to choose an address. One
 * coroutine, keyed on a retry counter, drives the whole sequence and writes remembered state; the
 * dialog body reads that state in a fixed priority order to pick which screen to show. The result
 * reaches onLinked at once when exactly one server is found, or after the user picks one.
 */
package com.ralrizo.mertstreamtv.ui.theme

import android.graphics.Bitmap
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import com.google.zxing.qrcode.QRCodeWriter
import com.ralrizo.mertstreamtv.AppStrings
import com.ralrizo.mertstreamtv.R
import com.ralrizo.mertstreamtv.api.PlexLink
import com.ralrizo.mertstreamtv.api.RetrofitClient
import com.ralrizo.mertstreamtv.sportshub.HubHttp
import com.ralrizo.mertstreamtv.api.PlexLink.Pin
import com.ralrizo.mertstreamtv.api.PlexLink.ServerInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * onLinked receives, in order, the chosen server address, the account display name, the auth token
 * and the server's own name.
 */
@Composable
fun PlexLinkDialog(
    onDismiss: () -> Unit,
    onLinked: (url: String, serverName: String, token: String, plexServerName: String) -> Unit,
) {
    val ctx = LocalContext.current
    var pin by remember { mutableStateOf<Pin?>(null) }
    // Holds the PIN created by the effect; while it is set and nothing of higher priority applies,
    // the dialog shows the code screen.
    var pinResult by remember { mutableStateOf<Pin?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    // Only used as the LaunchedEffect key, so bumping it restarts the whole flow.
    var retry by remember { mutableStateOf(0) }
    var servers by remember { mutableStateOf<List<ServerInfo>?>(null) }
    // True only while the account and server lookups run, which switches the dialog to the
    // "getting servers" text.
    var busy by remember { mutableStateOf(false) }
    // plexName and token are kept in state so the server picker buttons can pass them to onLinked
    // after the effect has finished.
    var plexName by remember { mutableStateOf("Plex") }
    var token by remember { mutableStateOf("") }

    // Changing retry cancels the running effect, including a polling loop in progress, and starts
    // again from PIN creation.
    LaunchedEffect(retry) {
        // Clears every result so the dialog falls back to the "generating code" screen until a new
        // PIN arrives.
        pin = null; pinResult = null; error = null; servers = null; busy = false

        // Blocking OkHttp call moved to the IO dispatcher; a non-2xx reply, a blank code or any
        // exception all yield null.
        val generatedPin: Pin? = withContext(Dispatchers.IO) {
            try {
                val form = FormBody.Builder().add("strong", false.toString()).build()
                val builder = Request.Builder()
                    .url(HubHttp.hostUrl("https://plex.tv/api/v2/pins"))
                    .post(form)
                PlexLink.addPlexHeaders(builder, ctx, null)
                val req = builder.build()
                val resp = RetrofitClient.getHttpClient().newCall(req).execute()
                resp.use {
                    if (!it.isSuccessful) {
                        Log.w("PlexLink", "createPin HTTP ${it.code}")
                        return@withContext null
                    }
                    // A missing body becomes an empty string, which JSONObject rejects by
                    // throwing; the catch below turns that into null.
                    val obj = JSONObject(it.body?.string() ?: "")
                    val pinCode = obj.optString("code")
                    if (pinCode.isNullOrBlank()) return@withContext null
                    // optLong gives 0 when "id" is absent, so only a present, non-blank code
                    // decides success.
                    Pin(obj.optLong("id"), pinCode)
                }
            } catch (e: Exception) {
                Log.w("PlexLink", "createPin failed: $e")
                null
            }
        }

        // Without a PIN there is nothing to poll, so the error screen with its retry button is
        // shown instead.
        if (generatedPin == null) {
            error = AppStrings.getLocalizedString(ctx, R.string.plex_error_start_failed)
            return@LaunchedEffect
        }
        pin = null; pinResult = generatedPin
        // Poll the PIN for up to five minutes until the user authorizes it.
        val deadline = System.currentTimeMillis() + 300_000L
        var gotToken: String? = null
        // The delay comes before each check, so the first poll happens 2.5 s after the code
        // appears; 300,000 / 2,500 allows at most 120 waits, fewer in practice because each
        // request also takes time.
        while (gotToken == null && System.currentTimeMillis() < deadline) {
            delay(2500)
            // Failed or non-2xx polls count as "not yet authorized", and the loop keeps going
            // until the deadline.
            gotToken = withContext(Dispatchers.IO) {
                try {
                    val builder = Request.Builder()
                        .url(HubHttp.hostUrl("https://plex.tv/api/v2/pins/${generatedPin.id}?code=${generatedPin.code}"))
                        .get()
                    PlexLink.addPlexHeaders(builder, ctx, null)
                    val req = builder.build()
                    val resp = RetrofitClient.getHttpClient().newCall(req).execute()
                    resp.use {
                        if (!it.isSuccessful) return@withContext null
                        val obj = JSONObject(it.body?.string() ?: "")
                        val tk = obj.optString("authToken")
                        // optString returns an empty string for a missing key and the text "null"
                        // for a JSON null, so both are rejected as no token.
                        if (tk.isNullOrBlank() || tk == "null") null else tk
                    }
                } catch (_: Exception) { null }
            }
        }
        if (gotToken == null) {
            error = AppStrings.getLocalizedString(ctx, R.string.plex_error_chain_timeout)
            return@LaunchedEffect
        }

        // Set before the lookups so the PIN screen, still eligible because pinResult stays set, is
        // replaced by the "getting servers" text.
        busy = true
        val token0 = gotToken
        // Both lookups run in one IO block and come back as a Pair of display name and server
        // list.
        val (user, fetched) = withContext(Dispatchers.IO) {
            var u: String? = null
            try {
                val builder = Request.Builder().url(HubHttp.hostUrl("https://plex.tv/api/v2/user")).get()
                PlexLink.addPlexHeaders(builder, ctx, token0)
                val req = builder.build()
                val resp = RetrofitClient.getHttpClient().newCall(req).execute()
                resp.use {
                    if (it.isSuccessful) {
                        val obj = JSONObject(it.body?.string() ?: "")
                        // Takes the first non-blank field in order; for example, a blank username
                        // and a title of "Home" gives "Home".
                        u = listOf("username", "title", "email")
                            .map { k -> obj.optString(k) }
                            .firstOrNull { s -> s.isNotBlank() && s != "null" }
                    }
                }
            } catch (_: Exception) {}
            // A failed user lookup does not stop the flow; the name falls back to "Plex".
            if (u == null) u = "Plex"

            val list = mutableListOf<ServerInfo>()
            try {
                val builder = Request.Builder()
                    .url(HubHttp.hostUrl("https://plex.tv/api/v2/resources?includeHttps=1&includeRelay=1&includeIPv6=0"))
                    .get()
                PlexLink.addPlexHeaders(builder, ctx, token0)
                val req = builder.build()
                val resp = RetrofitClient.getHttpClient().newCall(req).execute()
                resp.use {
                    if (it.isSuccessful) {
                        val arr = JSONArray(it.body?.string() ?: "")
                        for (i in 0 until arr.length()) {
                            val res = arr.optJSONObject(i) ?: continue
                            // Substring test, so a provides value such as "client,server" also
                            // counts as a server.
                            if (!res.optString("provides").contains("server")) continue
                            val conns = res.optJSONArray("connections") ?: continue
                            // Connections without a uri are dropped before sorting, since there is
                            // nothing to probe.
                            val allC = (0 until conns.length()).mapNotNull { j -> conns.optJSONObject(j) }
                                .filter { s -> !s.optString("uri").isNullOrBlank() }
                            // false sorts before true on both keys, so the order is remote direct,
                            // remote relay, local direct, then local relay.
                            val usable = allC.sortedWith(compareBy({ c -> c.optBoolean("local") }, { c -> c.optBoolean("relay") }))
                            if (usable.isEmpty()) continue

                            // Probe up to four connections and keep the first one that answers.
                            var chosenConn: org.json.JSONObject? = null
                            // Probes run one after another, each limited to 4 s connect/read and 6
                            // s overall, so one server can take up to about 24 s and servers are
                            // handled in sequence.
                            for (c in usable.take(4)) {
                                val uri = c.optString("uri").trimEnd('/')
                                val r = try {
                                    val probeClient = RetrofitClient.getHttpClient().newBuilder()
                                        .connectTimeout(4, TimeUnit.SECONDS).readTimeout(4, TimeUnit.SECONDS)
                                        .callTimeout(6, TimeUnit.SECONDS).build()
                                    // Any 2xx reply from /identity counts as reachable; the probe
                                    // is built with a null token.
                                    val pReqBuilder = Request.Builder().url("$uri/identity").get()
                                    PlexLink.addPlexHeaders(pReqBuilder, ctx, null)
                                    val pReq = pReqBuilder.build()
                                    probeClient.newCall(pReq).execute().use { pr -> pr.isSuccessful }
                                } catch (_: Exception) { false }
                                if (r) { chosenConn = c; break }
                            }
                            // When no probe succeeds, the first non-relay entry in sorted order is
                            // used, else the first entry; usable is non-empty here because of the
                            // check above.
                            if (chosenConn == null) chosenConn = usable.firstOrNull { c -> !c.optBoolean("relay") } ?: usable.first()
                            val name = res.optString("name").ifBlank { "Plex" }
                            // The stored address is the uri as received, without the
                            // trailing-slash trim applied for probing.
                            list.add(ServerInfo(name, chosenConn!!.optString("uri")))
                        }
                    }
                }
            } catch (_: Exception) {}
            Pair(u ?: "Plex", list.toList())
        }

        // Three outcomes: no servers shows an error, exactly one links without asking, and several
        // open the picker.
        busy = false
        plexName = user; token = token0
        if (fetched.isEmpty()) { error = AppStrings.getLocalizedString(ctx, R.string.plex_error_no_servers) }
        else if (fetched.size == 1) onLinked(fetched[0].address ?: "", user, token0, fetched[0].name)
        else { servers = fetched }
    }

    AlertDialog(
        onDismissRequest = onDismiss, confirmButton = { PlexLinkButton(AppStrings.composeString(R.string.close), onDismiss) },
        title = { Text(AppStrings.composeString(R.string.link_my_plex_account)) },
        shape = RoundedCornerShape(14.dp), containerColor = com.ralrizo.mertstreamtv.ui.theme.deepGrayColor,
        text = {
            Column(
                modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Branch order sets priority: the picker wins over everything, errors come before
                // busy, and busy comes before the PIN screen because pinResult is still set during
                // the lookups.
                when {
                    servers != null -> {
                        // Copied into a local val because a delegated state property cannot be
                        // smart-cast.
                        val list = servers
                        Text(
                            text = AppStrings.composeString(R.string.plex_pick_server),
                            fontSize = 13.sp, 
                            color = Color.White.copy(alpha = 0.7f),
                        )
                        Spacer(Modifier.height(10.dp))
                        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            if (list != null) {
                                for (s in list) {
                                    PlexLinkButton(text = s.name) {
                                        onLinked(s.address ?: "", plexName, token, s.name)
                                    }
                                }
                            }
                        }
                    }
                    error != null -> {
                        Text(
                            text = error ?: "",
                            fontSize = 13.sp,
                            textAlign = TextAlign.Center,
                            color = androidx.compose.ui.graphics.Color(0xFFFF6B6B),
                        )
                        Spacer(Modifier.height(10.dp))
                        // Incrementing retry restarts the LaunchedEffect above, which resets all
                        // state first.
                        PlexLinkButton(text = AppStrings.composeString(R.string.plex_try_again)) { retry++ }
                    }
                    busy -> {
                        Text(
                            text = AppStrings.composeString(R.string.plex_getting_servers),
                            fontSize = 13.sp, color = Color.White.copy(alpha = 0.7f),
                        )
                    }
                    pin != null || pinResult != null -> {
                        Text(
                            text = AppStrings.composeString(R.string.plex_visit_link_enter_pin),
                            fontSize = 12.sp, color = Color.White.copy(alpha = 0.7f),
                            textAlign = TextAlign.Center,
                        )
                        Spacer(Modifier.height(10.dp))
                        // Local copy so the nullable state can be smart-cast for the code text.
                        val shownPin = pinResult
                        if (shownPin != null) {
                            Text("plex.tv/link", fontSize = 13.sp, color = Color.White.copy(alpha = 0.7f))
                            Text(
                                shownPin.code, fontSize = 40.sp, fontWeight = FontWeight.Bold,
                                color = getThemeColor(), letterSpacing = 8.sp,
                            )
                            Spacer(Modifier.height(8.dp))
                            // The encoded text is fixed, and so is the remember key, so the bitmap
                            // is built once and reused across recompositions.
                            val qr = remember("https://plex.tv/link") {
                                try {
                                    // Produces a 220 × 220 bit matrix matching the bitmap size
                                    // below, so each cell maps to exactly one pixel.
                                    val matrix = QRCodeWriter().encode(
                                        "https://plex.tv/link", com.google.zxing.BarcodeFormat.QR_CODE, 220, 220,
                                    )
                                    val bmp = Bitmap.createBitmap(220, 220, Bitmap.Config.RGB_565)
                                    // Set cells and clear cells each get one of two fixed colors,
                                    // pixel by pixel.
                                    for (x in 0 until 220) for (y in 0 until 220) {
                                        bmp.setPixel(x, y, if (matrix[x, y]) -16777216 else -1)
                                    }
                                    bmp
                                } catch (_: Exception) { null }
                            }
                            // If encoding throws, qr is null and only the image is skipped; the
                            // code and link text still show.
                            if (qr != null) {
                                // The 220-pixel bitmap is scaled into a 110 dp box.
                                Image(qr.asImageBitmap(), null, Modifier.size(110.dp).clip(RoundedCornerShape(8.dp)))
                            }
                        }
                        Spacer(Modifier.height(6.dp))
                        Text(
                            AppStrings.composeString(R.string.plex_waiting_auth),
                            fontSize = 11.sp, color = Color.White.copy(alpha = 0.5f),
                        )
                    }
                    else -> {
                        Text(
                            AppStrings.composeString(R.string.plex_generating_code),
                            fontSize = 13.sp, color = Color.White.copy(alpha = 0.7f),
                        )
                    }
                }
            }
        },
    )
}

/**
 * Text styled as a button whose background and text color swap while it has focus.
 */
@Composable
internal fun PlexLinkButton(text: String, onClick: () -> Unit) {
    // The same interaction source is given to clickable, so focus reported there drives the
    // focused flag.
    val source = remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    Text(
        text = text,
        modifier = Modifier
            .clip(RoundedCornerShape(10.dp))
            .background(
                if (focused) getThemeColor()
                else Color.White.copy(alpha = 0.12f),
            )
            .clickable(interactionSource = source, indication = null, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium,
        color = if (focused) Color.Black else Color.White,
    )
}

/**
 * Full-width button that opens the linking flow; it uses the same focus color swap and adds a
 * white border while focused.
 */
@Composable
fun ActionButton(onClick: () -> Unit) {
    // This source is passed to both clickable and focusable, so D-pad focus on the button drives
    // the focused styling.
    val source = remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    val label = AppStrings.composeString(R.string.link_my_plex_account)
    Text(
        text = label,
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(
                if (focused) getThemeColor()
                else Color(0xFFE5A00D).copy(alpha = 0.85f),
            )
            .border(1.dp, if (focused) Color.White else Color.Transparent, shape = RoundedCornerShape(10.dp))
            .clickable(interactionSource = source, indication = null, onClick = onClick)
            .focusable(interactionSource = source)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        color = if (focused) Color.Black else Color.White,
        textAlign = TextAlign.Center,
    )
}
