package com.ralrizo.mertstreamtv

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun applicationSeedsItsAccountsOnStart() {
        val app = ApplicationProvider.getApplicationContext<MertStreamApp>()
        assertTrue(MertStreamApp.instance === app)
        val accounts = PrefsHelper.getAccounts(app)
        assertEquals(
            listOf("SUPERVIP", "SUPERVIP2", "SUPERVIP3", "SUPERVIP4", "SUPERVIP5"),
            accounts.map { it.name }
        )
        assertEquals("USERNAME_1", PrefsHelper.getUsername(app))
        assertEquals("http://server1.example:80/", accounts.first().url)
    }
}
