/*
 * The start command (not a unit test; see README "Start"). Robolectric plays Android: it creates
 * MertStreamApp, then MainActivity from the launcher intent (or a VIEW intent for -Dstart.view), on a
 * TV-sized screen with native graphics. The stand-in provider runs beside it on -Dstub.provider.port.
 * Each step of -Dstart.keys is sent as remote-control keys or typed text; after each step the screen
 * is saved as a PNG in -Dstart.out and the texts on it are printed.
 */
package com.ralrizo.mertstreamtv

import org.robolectric.shadows.ShadowToast
import android.app.Activity
import android.app.UiModeManager
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.SystemClock
import android.provider.Settings
import android.view.InputDevice
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInputEvent
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.InputDeviceBuilder
import stubprovider.ProviderServer
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartLauncher {

    private val dpad: InputDevice = InputDeviceBuilder.newBuilder()
        .setId(7).setName("remote").setSources(InputDevice.SOURCE_DPAD or InputDevice.SOURCE_KEYBOARD).build()

    @Test
    fun start() {
        val server = ProviderServer.start(Integer.getInteger("stub.provider.port", 8089))
        // The outside servers' stand-ins are served by the same server.
        System.setProperty("outside.hosts.base", server.baseUrl())
        System.setProperty("sports.api.base", server.baseUrl())
        // Names that don't resolve (the seeded accounts' hosts) are asked of the stand-in's DNS-over-HTTPS, which
        // answers those that -Ddns.local.names lists with this machine and any other with no such host.
        System.setProperty("dns.doh.url", server.baseUrl().removeSuffix("/") + "/dns-query")
        val out = File(System.getProperty("start.out", "target/start")).apply { mkdirs() }
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val ctx = InstrumentationRegistry.getInstrumentation().targetContext
        // A TV reports its UI mode through UiModeManager too, which the screens ask (isTv), and the
        // leanback feature, which tells it from a touch device (PrefsHelper.isTouchDevice).
        Shadows.shadowOf(ctx.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        Shadows.shadowOf(ctx.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        // Animations end at once: an endless one (a buffering spinner) would keep the looper busy forever.
        Settings.Global.putFloat(ctx.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        ScreenDriver.endEndlessFrameLoops()
        val intent = System.getProperty("start.view")?.takeIf { it.isNotBlank() }?.let {
            Intent(Intent.ACTION_VIEW, if (it.contains("://")) Uri.parse(it) else Uri.fromFile(File(it)))
                .setClass(ctx, MainActivity::class.java)
        } ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(ctx, MainActivity::class.java)
        // -Dstart.route opens a route as a shortcut's "route" extra does (MainActivity's pendingRoute).
        System.getProperty("start.route")?.takeIf { it.isNotBlank() }?.let { intent.putExtra("route", it) }
        println("provider stand-in: ${server.baseUrl()}")
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            idle(3000)
            val steps = System.getProperty("start.keys", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }
            scenario.onActivity { show(it, out, 0, "start") }
            steps.forEachIndexed { i, step ->
                scenario.onActivity { act -> perform(act, step) }
                // Other apps' and Play services' activities don't run here: one started for a result
                // ends at once with no result, as when the user backs out of it. A permission request
                // is answered as a device does when the user allows it.
                scenario.onActivity { act ->
                    shadowOf(act).nextStartedActivityForResult?.let {
                        val asked = it.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")
                        if (it.intent.action == "android.content.pm.action.REQUEST_PERMISSIONS" && asked != null) {
                            shadowOf(act.application).grantPermissions(*asked)
                            shadowOf(act).receiveResult(it.intent, Activity.RESULT_OK, Intent()
                                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(asked.size) { PackageManager.PERMISSION_GRANTED }))
                        } else shadowOf(act).receiveResult(it.intent, Activity.RESULT_CANCELED, Intent())
                    }
                }
                idle(if (step.startsWith("wait:")) step.removePrefix("wait:").toLong() else 700)
                scenario.onActivity { show(it, out, i + 1, step) }
            }
        }
        server.stop()
    }

    private fun perform(activity: MainActivity, step: String) {
        when {
            step.startsWith("wait:") -> Unit
            step.startsWith("text:") -> KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD)
                .getEvents(step.removePrefix("text:").toCharArray())?.forEach { send(activity, it) }
            // A key held down for a second, as a long press on the remote.
            step.startsWith("hold:") -> {
                val code = KeyEvent.keyCodeFromString("KEYCODE_" + step.removePrefix("hold:"))
                val now = SystemClock.uptimeMillis()
                send(activity, KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0))
                idle(1000)
                send(activity, KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, code, 0))
            }
            else -> {
                val code = KeyEvent.keyCodeFromString(if (step.startsWith("KEYCODE_")) step else "KEYCODE_$step")
                require(code != KeyEvent.KEYCODE_UNKNOWN) { "unknown key $step" }
                val now = SystemClock.uptimeMillis()
                send(activity, KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0))
                send(activity, KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0))
            }
        }
    }

    private fun send(activity: MainActivity, event: KeyEvent) {
        Shadow.extract<ShadowInputEvent>(event).setDevice(dpad)
        // Keys go to the top window that takes focus (a dialog when one shows); an arrow nothing handles moves focus
        // as Android's ViewRootImpl does, onto the first focusable view when none has focus.
        val view = topView(activity)
        val handled = view.dispatchKeyEvent(event)
        val direction = when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> View.FOCUS_UP
            KeyEvent.KEYCODE_DPAD_DOWN -> View.FOCUS_DOWN
            KeyEvent.KEYCODE_DPAD_LEFT -> View.FOCUS_LEFT
            KeyEvent.KEYCODE_DPAD_RIGHT -> View.FOCUS_RIGHT
            else -> 0
        }
        if (!handled && direction != 0 && event.action == KeyEvent.ACTION_DOWN) {
            val focused = view.findFocus()
            if (focused == null) view.restoreDefaultFocus() else focused.focusSearch(direction)?.requestFocus(direction)
        }
        ShadowLooper.idleMainLooper()
    }

    private fun idle(millis: Long) {
        var left = millis
        while (left > 0) {
            Snapshot.sendApplyNotifications() // see ScreenDriver.idle
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // Robolectric draws no frames: the screens are laid out here, as a device does each frame.
            windowViews().filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
            Thread.sleep(20)
            left -= 100
        }
    }

    /** The windows on screen, the activity's first and dialogs after it. */
    private fun roots(activity: MainActivity): List<View> {
        val views = windowRootViews().filter { it.isAttachedToWindow && it.visibility == View.VISIBLE }
        return views.ifEmpty { listOf(activity.window.decorView) }
    }

    /** The top window that takes keys: a popup that can't take focus (a tooltip) lets them through, as on a device. */
    private fun topView(activity: MainActivity): View = roots(activity).last {
        ((it.layoutParams as? WindowManager.LayoutParams)?.flags ?: 0) and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE == 0
    }

    private fun show(activity: MainActivity, out: File, index: Int, step: String) {
        val view = activity.window.decorView
        val bmp = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bmp))
        val file = File(out, "step-%02d.png".format(index))
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== step $index ($step): route ${activity.currentRoute}, screenshot $file")
        roots(activity).forEachIndexed { i, root ->
            if (i > 0) {
                val dialog = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
                root.draw(Canvas(dialog))
                File(out, "step-%02d-w%d.png".format(index, i)).outputStream().use { dialog.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("-- window $i")
            }
            findCompose(root)?.let { compose -> texts(compose.semanticsOwner.rootSemanticsNode, "") }
        }
        // A toast draws in no window here, so a new one is printed.
        if (ShadowToast.shownToastCount() > shownToasts) {
            shownToasts = ShadowToast.shownToastCount()
            println("-- toast: ${ScreenDriver.lastToast()}")
        }
    }

    private var shownToasts = 0

    private fun findCompose(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findCompose(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun texts(node: SemanticsNode, indent: String) {
        val c = node.config
        val words = (c.getOrNull(SemanticsProperties.Text)?.joinToString(" ") ?: "") +
            (c.getOrNull(SemanticsProperties.EditableText)?.let { " [$it]" } ?: "")
        val focused = c.getOrNull(SemanticsProperties.Focused) == true
        val visible = node.boundsInRoot.width > 0 && node.boundsInRoot.height > 0
        if (visible && (words.isNotBlank() || focused)) println("$indent${if (focused) "> " else "  "}${words.trim()}")
        node.children.forEach { texts(it, "$indent  ") }
    }
}
