package com.ralrizo.mertstreamtv.epg

import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EpgReminderTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val alarms get() = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    private fun program(startInMs: Long) = System.currentTimeMillis().let {
        EpgProgram(it + startInMs, it + startInMs + 3_600_000L, "trt1.tr", "Evening News", "")
    }

    @Test
    fun reminderSetsAlarmAtStartAndPostsNotification() {
        val p = program(600_000L)
        assertTrue(EpgReminderManager.scheduleReminder(context, p, "TRT 1"))
        assertTrue(EpgReminderManager.hasReminder(context, p, "TRT 1"))
        assertEquals(listOf("Evening News"), EpgReminderStore.getAll(context).map { it.title })

        val alarm = alarms.peekNextScheduledAlarm()
        assertNotNull(alarm)
        assertEquals(p.startMillis, alarm!!.triggerAtTime)

        // What the system delivers when the alarm goes off
        EpgReminderReceiver().onReceive(context, shadowOf(alarm.operation).savedIntent)

        val posted = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(1, posted.size)
        assertEquals("Evening News", posted[0].extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("TRT 1", posted[0].extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertFalse(EpgReminderManager.hasReminder(context, p, "TRT 1"))
    }

    @Test
    fun startedProgrammeGetsNoAlarm() {
        val p = program(-60_000L)
        assertNotNull(EpgReminderManager.startTimedReminder(context, p, "TRT 1"))
        assertNull(alarms.peekNextScheduledAlarm())
        assertTrue(EpgReminderStore.getAll(context).isEmpty())
    }

    @Test
    fun cancelRemovesAlarmAndEntry() {
        val p = program(600_000L)
        assertNull(EpgReminderManager.startTimedReminder(context, p, "TRT 1"))
        EpgReminderManager.cancelReminder(context, p, "TRT 1")
        assertNull(alarms.peekNextScheduledAlarm())
        assertFalse(EpgReminderManager.hasReminder(context, p, "TRT 1"))
    }
}
