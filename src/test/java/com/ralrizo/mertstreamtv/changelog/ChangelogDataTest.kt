package com.ralrizo.mertstreamtv.changelog

import android.app.Application
import android.content.Context
import androidx.compose.runtime.mutableStateOf
import com.ralrizo.mertstreamtv.checkChangelog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChangelogDataTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun newestEntryIsTheInstalledVersionWithBothLanguages() {
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        val newest = ChangelogData.entries.first()
        assertEquals(installed, newest.version)
        assertTrue(newest.changes.isNotEmpty())
        assertEquals(newest.changes.size, newest.changesByLocale.getValue("tr").size)
    }

    @Test
    fun dialogShowsOnlyAfterAnUpdate() {
        val shown = mutableStateOf(false)
        checkChangelog(context, shown)
        assertFalse(shown.value)
        context.getSharedPreferences("demo_stream_prefs", Context.MODE_PRIVATE).edit()
            .putInt("last_seen_changelog_version_code", 0).commit()
        checkChangelog(context, shown)
        assertTrue(shown.value)
    }
}
