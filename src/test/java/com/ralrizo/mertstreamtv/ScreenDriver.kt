package com.ralrizo.mertstreamtv

import android.content.Context
import android.content.ContextWrapper
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import android.view.Choreographer
import androidx.compose.runtime.Composable
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import kotlinx.coroutines.CancellationException
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.mediarouter.media.MediaRouter
import com.ralrizo.mertstreamtv.billing.BillingManager
import kotlinx.coroutines.flow.MutableStateFlow
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Shows a composable in a plain activity under Robolectric and works it through its semantics:
 * texts are read, clicks and text input go through the nodes' own actions, as an accessibility
 * service would. Dialog windows are searched as well.
 */
class ScreenDriver(activityClass: Class<out ComponentActivity>, content: @Composable () -> Unit) {
    constructor(content: @Composable () -> Unit) : this(ComponentActivity::class.java, content)

    private val controller = Robolectric.buildActivity(activityClass).setup()
    val activity: ComponentActivity = controller.get()

    init {
        resetComposeMainDispatcher()
        activity.setContent { content() }
        idle()
    }

    /** Ends the activity, so the screen leaves composition and its effects are disposed. */
    fun close() {
        controller.pause().stop().destroy()
        idle()
        // The media router (the player's cast button) is process-wide and holds the platform
        // router, whose state Robolectric resets after each test.
        MediaRouter.resetGlobalRouter()
    }

    /** Presses and releases a remote key on this screen's activity, then lets it settle. */
    fun key(code: Int) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        idle()
    }

    /** Taps the middle of the screen with a finger (down, then up), then lets it settle. */
    fun tap() {
        val view = activity.window.decorView
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, view.width / 2f, view.height / 2f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, view.width / 2f, view.height / 2f, 0))
        idle()
    }

    fun idle(millis: Long = 50) {
        // Compose's global snapshot observer is started once per process on the main looper, which
        // Robolectric resets between tests: state written outside a composition is announced here.
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        // Robolectric draws no frames, and Compose runs its own relayout (new lazy items) from a frame.
        composeViews().forEach { it.measureAndLayoutForTest() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper until cond holds or the time is up; returns cond's last value. */
    fun waitUntil(timeoutMs: Long = 20_000, cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (!cond() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
        return cond()
    }

    private fun composeViews(): List<ViewRootForTest> =
        windowRootViews().ifEmpty { listOf(activity.window.decorView) }.flatMap { viewTree(it) }
            .filter { it is ViewRootForTest && it.ownedByActivity() }.map { it as ViewRootForTest }

    private fun roots(): List<SemanticsNode> = composeViews().map { it.semanticsOwner.unmergedRootSemanticsNode }

    /** Compose roots of this driver's activity only: its own and its dialogs'. */
    private fun View.ownedByActivity(): Boolean {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c === activity) return true
            c = c.baseContext
        }
        return false
    }

    private fun all(): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out.add(n); n.children.forEach { walk(it) } }
        roots().forEach { walk(it) }
        return out
    }

    private fun SemanticsNode.ownText(): String =
        (config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text } ?: "") +
            (config.getOrNull(SemanticsProperties.EditableText)?.text ?: "")

    private fun SemanticsNode.subtreeText(): String = ownText() + " " + children.joinToString(" ") { it.subtreeText() }

    fun texts(): List<String> = all().map { it.ownText() }.filter { it.isNotBlank() }

    fun hasText(text: String): Boolean = texts().any { it.contains(text) }

    /** The texts under the node that has focus, joined by spaces; null when no node has it. */
    fun focusedText(): String? =
        all().firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true }?.subtreeText()?.split(' ')?.filter { it.isNotBlank() }?.joinToString(" ")

    private fun clickables(text: String) =
        all().filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.subtreeText().contains(text) }

    /** The clickable nodes showing text that hold no smaller clickable showing it, in screen order. */
    private fun innermost(text: String): List<SemanticsNode> {
        val found = clickables(text)
        val ids = found.map { it.id }.toSet()
        fun hasInner(n: SemanticsNode): Boolean = n.children.any { it.id in ids || hasInner(it) }
        return found.filter { !hasInner(it) }
    }

    /** Clicks the index-th clickable node showing text. */
    fun click(text: String, index: Int = 0) {
        // A loaded machine may not have composed the screen yet: wait for the node before giving up.
        waitUntil(5_000) { innermost(text).getOrNull(index) != null }
        val node = innermost(text).getOrNull(index) ?: error("no clickable '$text' in ${texts()}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    fun clickableCount(text: String): Int = innermost(text).size

    /** Clicks the index-th clickable node that shows no text (an icon button), in screen order. */
    fun clickIcon(index: Int) {
        val icons = all().filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.subtreeText().isBlank() }
        val node = icons.getOrNull(index) ?: error("no icon button #$index (${icons.size} on screen)")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Clicks the first view of any window (such as a row of a RecyclerView) whose text contains text. */
    fun clickView(text: String) {
        val view = windowViews().filterIsInstance<TextView>().firstOrNull { it.text.contains(text) }
            ?: error("no view showing '$text'")
        view.performClick()
        idle()
    }

    /** Types into the index-th text field on screen, in screen order. */
    fun type(index: Int, value: String) {
        val fields = all().filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        val field = fields.getOrNull(index) ?: error("no text field #$index (${fields.size} fields)")
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle()
    }

    companion object {
        /** Saves the stand-in provider's account (demo/demo123) at base and makes it the active one. */
        fun useStubAccount(context: Context, base: String) {
            PrefsHelper.saveAccount(context, Account(base, "demo", "demo123", "Stub"))
            PrefsHelper.setServerUrl(context, base)
            PrefsHelper.setUsername(context, "demo")
            PrefsHelper.setPassword(context, "demo123")
        }

        /**
         * Compose keeps one main-thread dispatcher per process, tied to the Choreographer of the first
         * test; Robolectric replaces the Choreographer and empties the looper between tests, which can
         * leave that dispatcher waiting for a frame or message that will never come. This points it
         * at the current Choreographer and lets it schedule again. Call before a test shows Compose.
         */
        fun resetComposeMainDispatcher() {
            val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
            val choreographer = Choreographer.getInstance()
            fun set(owner: Any, name: String, value: Any) =
                owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
            set(main, "choreographer", choreographer)
            set(main.frameClock, "choreographer", choreographer)
            set(main, "scheduledTrampolineDispatch", false)
            set(main, "scheduledFrameDispatch", false)
            main.dispatch(EmptyCoroutineContext, Runnable {})
            endEndlessFrameLoops()
        }

        /**
         * A shown popup (a focused button's tooltip) asks Compose for a frame on every frame to follow
         * its anchor, as an endless animation does, so a looper idled until it has nothing to do never
         * gets there. As Compose's own test rule does, such endless frame loops end at their first
         * frame here (through the windows' recomposer); finite animations run as before.
         */
        @OptIn(InternalComposeUiApi::class)
        fun endEndlessFrameLoops() {
            val policy = object : InfiniteAnimationPolicy {
                override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = throw CancellationException("endless frame loop")
            }
            WindowRecomposerPolicy.setFactory { view -> view.createLifecycleAwareWindowRecomposer(policy) }
        }

        /** Sends a form the way the phone's browser does; returns the status and the page. */
        fun postForm(url: String, fields: List<Pair<String, String>>): Pair<Int, String> {
            val body = fields.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }
            val conn = URL(url).openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            // As a phone's browser sends it; the add-account page answers in that language.
            conn.setRequestProperty("Accept-Language", "en")
            conn.outputStream.use { it.write(body.toByteArray()) }
            val page = conn.inputStream.bufferedReader().use { it.readText() }
            return conn.responseCode to page
        }

        /**
         * Premium for a test alone: waits until the billing connection has answered (unpaid, as
         * there is no Play service), then sets the flag the billing manager publishes, which the
         * premium gates read. A later connection attempt answers unpaid again. false undoes it.
         */
        fun setPremiumForTest(context: Context, premium: Boolean) {
            val manager = BillingManager.getInstance(context)
            if (premium && !manager.connectionFailed.value) manager.startConnection()
            val end = System.currentTimeMillis() + 10_000
            while (premium && !manager.connectionFailed.value && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            @Suppress("UNCHECKED_CAST")
            val flow = BillingManager::class.java.getDeclaredField("premiumFlow").apply { isAccessible = true }.get(manager) as MutableStateFlow<Boolean>
            flow.value = premium
        }

        /** Text of the last toast: AppToast puts it in its own view, plain toasts keep it in the shadow. */
        fun lastToast(): String? {
            val toast = ShadowToast.getLatestToast() ?: return null
            return toast.view?.findViewById<TextView>(R.id.toastText)?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
        }
    }
}

/** The root views of the windows on screen (WindowManagerGlobal's), the activity's first and dialogs after it. */
fun windowRootViews(): List<View> {
    val wmg = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
    return (wmg.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(wmg) as List<*>).filterIsInstance<View>()
}

/** This view and all views under it, parents first. */
fun viewTree(root: View): List<View> {
    val out = mutableListOf<View>()
    fun walk(v: View) {
        out.add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return out
}

/** Every view of every window on screen, dialogs included. */
fun windowViews(): List<View> = windowRootViews().flatMap { viewTree(it) }

/** The semantics roots of every Compose window on screen, dialogs included. */
fun windowRoots(): List<SemanticsNode> =
    windowViews().filterIsInstance<ViewRootForTest>().map { it.semanticsOwner.unmergedRootSemanticsNode }

/** The texts and edited texts of every Compose window on screen, dialogs included. */
fun windowTexts(): List<String> {
    val texts = mutableListOf<String>()
    fun node(n: SemanticsNode) {
        n.config.getOrNull(SemanticsProperties.Text)?.forEach { texts.add(it.text) }
        n.config.getOrNull(SemanticsProperties.EditableText)?.let { texts.add(it.text) }
        n.children.forEach { node(it) }
    }
    windowRoots().forEach { node(it) }
    return texts
}

/** Clicks the innermost clickable node, in screen order, of any window on screen whose texts contain text. */
fun clickInWindows(text: String) {
    fun SemanticsNode.texts(): String =
        (config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text } ?: "") + " " + children.joinToString(" ") { it.texts() }
    fun find(n: SemanticsNode): SemanticsNode? = n.children.firstNotNullOfOrNull { find(it) }
        ?: n.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && text in it.texts() }
    val node = windowRoots().firstNotNullOfOrNull { find(it) } ?: error("no clickable '$text' in ${windowTexts()}")
    node.config[SemanticsActions.OnClick].action!!.invoke()
}

/** The texts under the focused node of the Compose windows on screen, joined by spaces; null when none has focus. */
fun windowFocusedText(): String? {
    fun text(n: SemanticsNode): String =
        (n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text } ?: "") + " " + n.children.joinToString(" ") { text(it) }
    fun focused(n: SemanticsNode): SemanticsNode? =
        if (n.config.getOrNull(SemanticsProperties.Focused) == true) n else n.children.firstNotNullOfOrNull { focused(it) }
    return windowRoots().firstNotNullOfOrNull { focused(it) }?.let { text(it).split(' ').filter { w -> w.isNotBlank() }.joinToString(" ") }
}

/**
 * The phone of a session sends [line] to this TV's sync server: first its state, as it does on finding the TV
 * and with each heartbeat (the server takes commands only from a device whose state it holds), then the line.
 */
fun sendFromSessionPhone(line: String) {
    val tv = MertStreamApp.sessionSyncManager
    fun send(text: String) = java.net.Socket(java.net.InetAddress.getLoopbackAddress(), tv.deviceState.port).use {
        it.getOutputStream().write("$text\n".toByteArray())
    }
    send("""{"type":"STATE_UPDATE","state":{"deviceId":"phone","deviceName":"Phone","isTv":false}}""")
    val deadline = System.currentTimeMillis() + 5_000
    while (!tv.remoteStates.containsKey("phone")) {
        check(System.currentTimeMillis() < deadline) { "the TV never took the phone's state" }
        Thread.sleep(10)
    }
    send(line)
}
