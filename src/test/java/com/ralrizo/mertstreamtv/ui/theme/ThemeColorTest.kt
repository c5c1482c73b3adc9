package com.ralrizo.mertstreamtv.ui.theme

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.graphics.Color
import com.ralrizo.mertstreamtv.ScreenDriver
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThemeColorTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    private fun storeUiThemeColour(name: String) {
        context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE).edit().putString("app_theme", name).commit()
    }

    private fun idle() {
        Snapshot.sendApplyNotifications() // see ScreenDriver.idle
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** Composes a screen under AppTheme that draws getThemeColor(), as the screens do; returns what it last drew. */
    private fun showScreen(): () -> Color {
        var drawn = Color.Unspecified
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { AppTheme(darkTheme = false) { drawn = getThemeColor() } }
        idle()
        return { drawn }
    }

    @Before
    fun startFromDefault() {
        ScreenDriver.resetComposeMainDispatcher()
        setThemeColor("cyan")
    }

    @Test
    fun storedUiThemeColourIsTheAccentScreensDraw() {
        storeUiThemeColour("red")
        val drawn = showScreen()
        assertEquals(Color(0xFFFF1744), drawn())
    }

    @Test
    fun choosingAnotherColourRedrawsScreensWithIt() {
        storeUiThemeColour("orange")
        val drawn = showScreen()
        assertEquals(Color(0xFFFF9100), drawn())
        setThemeColor("green")
        idle()
        assertEquals(Color(0xFF00E676), drawn())
    }

    @Test
    fun unknownStoredColourFallsBackToCyan() {
        storeUiThemeColour("Blue")
        val drawn = showScreen()
        assertEquals(Color(0xFF00FBFF), drawn())
    }
}
