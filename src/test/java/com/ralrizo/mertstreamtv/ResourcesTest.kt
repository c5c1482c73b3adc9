package com.ralrizo.mertstreamtv

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun textReadByNumberComesFromTheResources() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // public.xml pins this id, so the number and R.string.section_live_tv (which
        // NavigateBackAction and DashboardTypeSelectedAction read) name the same message.
        assertEquals(R.string.section_live_tv, 2131886864)
        assertEquals("Live TV", AppStrings.getLocalizedString(context, 2131886864))
        assertEquals("Playlist error: boom", AppStrings.getLocalizedStringWithArgs(context, R.string.playlist_error_fmt, "boom"))
    }
}
