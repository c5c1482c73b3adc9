package com.ralrizo.mertstreamtv.premiumfolders

import com.ralrizo.mertstreamtv.MertStreamApp
import com.ralrizo.mertstreamtv.ScreenDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The premium folders route as an unpaid user meets it: only the lock, whose button leaves the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MertStreamApp::class)
class PremiumFoldersLockTest {

    @Test
    fun unpaidUserSeesTheLockAndItsButtonLeaves() {
        var backs = 0
        var plays = 0
        val screen = ScreenDriver {
            PremiumFoldersScreen(
                onBack = { backs++ },
                onPlayResolvedChannel = { _, _, _, _, _ -> plays++ },
                initialFolderId = null,
                onExit = null,
            )
        }
        assertTrue(screen.texts().toString(), screen.hasText("Premium folders"))
        assertTrue(screen.hasText("Your own collections of channels, movies and series"))
        screen.click("Upgrade to Premium")
        screen.idle()
        assertEquals(1, backs)
        assertEquals(0, plays)
        screen.close()
    }
}
