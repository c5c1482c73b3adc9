/*
 * Receives the alarm set by EpgReminderManager, posts the reminder notification and drops the
 * entry from EpgReminderStore.
 */
package com.ralrizo.mertstreamtv.epg

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.ralrizo.mertstreamtv.R

class EpgReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION) return
        val channelId = intent.getStringExtra(EpgReminderManager.EXTRA_CHANNEL_ID) ?: return
        val start = intent.getLongExtra(EpgReminderManager.EXTRA_START, 0L)
        val title = intent.getStringExtra(EpgReminderManager.EXTRA_TITLE).orEmpty()
        val channelName = intent.getStringExtra(EpgReminderManager.EXTRA_CHANNEL_NAME).orEmpty()
        EpgReminderStore.remove(context, channelId, start)

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(NOTIFICATION_CHANNEL_ID, context.getString(R.string.home_section_reminders), NotificationManager.IMPORTANCE_HIGH)
            )
        }
        val open = context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
        val notification = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(title)
            .setContentText(channelName)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_REMINDER)
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        try {
            manager.notify((channelId + "|" + start).hashCode(), notification)
        } catch (e: SecurityException) {
            // POST_NOTIFICATIONS not granted
        }
    }

    companion object {
        const val ACTION = "com.ralrizo.mertstreamtv.EPG_REMINDER"
        private const val NOTIFICATION_CHANNEL_ID = "epg_reminders"
    }
}
