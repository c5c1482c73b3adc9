package com.ralrizo.mertstreamtv.sync

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Looper
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AutoBackupTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val prefs get() = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)

    @Test
    fun dailyAlarmWritesBackupFile() {
        prefs.edit().putBoolean("auto_backup_enabled", true).putString("custom_epg_url", "http://127.0.0.1/epg.xml").commit()
        AutoBackupManager.scheduleBackup(context)

        val alarm = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).peekNextScheduledAlarm()
        assertNotNull(alarm)
        assertEquals(AlarmManager.INTERVAL_DAY, alarm!!.interval)
        val intent = shadowOf(alarm.operation).savedIntent
        assertEquals(AutoBackupReceiver::class.java.name, intent.component?.className)

        AutoBackupReceiver().onReceive(context, intent)
        val file = File(context.getExternalFilesDir(null), "mertstream_backup.txt")
        val deadline = System.currentTimeMillis() + 20_000
        while (!(file.exists() && file.length() > 0) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(file.readText().lines().any { it.startsWith("string|custom_epg_url|") })
    }

    @Test
    fun settingsToggleCancelsTheSameAlarm() {
        AutoBackupManager.scheduleBackup(context)
        // The settings switch cancels with this request code and receiver
        val existing = PendingIntent.getBroadcast(
            context, 778899, Intent(context, AutoBackupReceiver::class.java),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        )
        assertNotNull(existing)
    }

    @Test
    fun nothingWrittenWhileSwitchedOff() {
        prefs.edit().putBoolean("auto_backup_enabled", false).commit()
        AutoBackupReceiver().onReceive(context, Intent(context, AutoBackupReceiver::class.java))
        Thread.sleep(200)
        assertFalse(File(context.getExternalFilesDir(null), "mertstream_backup.txt").exists())
    }
}
