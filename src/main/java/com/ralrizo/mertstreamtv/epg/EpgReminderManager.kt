/*
 * Sets an alarm at the start of a programme; EpgReminderReceiver then posts the notification.
 * A reminder is identified by the programme's channel id and start time.
 */
package com.ralrizo.mertstreamtv.epg

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.ralrizo.mertstreamtv.R

object EpgReminderManager {
    const val EXTRA_CHANNEL_ID = "channel_id"
    const val EXTRA_START = "start_millis"
    const val EXTRA_TITLE = "title"
    const val EXTRA_CHANNEL_NAME = "channel_name"

    private fun pendingIntent(context: Context, channelId: String, startMillis: Long, title: String?, channelName: String?): PendingIntent {
        val intent = Intent(context, EpgReminderReceiver::class.java)
            .setAction(EpgReminderReceiver.ACTION)
            .putExtra(EXTRA_CHANNEL_ID, channelId)
            .putExtra(EXTRA_START, startMillis)
            .putExtra(EXTRA_TITLE, title)
            .putExtra(EXTRA_CHANNEL_NAME, channelName)
        return PendingIntent.getBroadcast(
            context, (channelId + "|" + startMillis).hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /** Returns null when the alarm is set, else the reason it was not. */
    fun startTimedReminder(context: Context, program: EpgProgram, channelName: String): String? {
        if (program.startMillis <= System.currentTimeMillis()) return context.getString(R.string.program_already_started)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            ?: return context.getString(R.string.error_generic)
        val pi = pendingIntent(context, program.channelId, program.startMillis, program.title, channelName)
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, program.startMillis, pi)
            } else {
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, program.startMillis, pi)
            }
        } catch (e: SecurityException) {
            return e.message ?: context.getString(R.string.error_generic)
        }
        EpgReminderStore.add(
            context,
            EpgReminderEntry(program.channelId, program.startMillis, program.endMillis, program.title, channelName)
        )
        return null
    }

    fun scheduleReminder(context: Context, program: EpgProgram, channelName: String): Boolean =
        startTimedReminder(context, program, channelName) == null

    fun cancelReminder(context: Context, program: EpgProgram, channelName: String) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        val pi = pendingIntent(context, program.channelId, program.startMillis, program.title, channelName)
        alarmManager?.cancel(pi)
        pi.cancel()
        EpgReminderStore.remove(context, program.channelId, program.startMillis)
    }

    fun hasReminder(context: Context, program: EpgProgram, channelName: String): Boolean =
        EpgReminderStore.find(context, program.channelId, program.startMillis) != null
}
