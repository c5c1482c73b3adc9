/*
 * BootReceiver runs on boot, including the quick-boot actions of some devices. It reschedules the
 * auto-backup when that preference is on. If the auto_start flag is set, it then launches
 * MainActivity and posts a high-priority notification that can open the app again. Each launch
 * step has its own try block, so a failed activity start still lets the notification be shown.
 */
package com.ralrizo.mertstreamtv

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import com.ralrizo.mertstreamtv.sync.AutoBackupManager

/**
 * BroadcastReceiver that starts MainActivity on device boot
 */
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        
        // Any other broadcast delivered here is ignored.
        if (intent.action == Intent.ACTION_BOOT_COMPLETED ||
            intent.action == "android.intent.action.QUICKBOOT_POWERON" ||
            intent.action == "com.htc.intent.action.QUICKBOOT_POWERON") {
            
            // Restart auto-backup if it was enabled
            if (PrefsHelper.isAutoBackupEnabled(context)) {
                // Scheduled work does not survive a reboot, so it must be registered again here.
                AutoBackupManager.scheduleBackup(context)
            }
            
            // The auto_start flag is read from the raw preferences file by key, and it defaults to
            // false when it is missing.
            val prefs = context.getSharedPreferences("mert_stream_prefs", Context.MODE_PRIVATE)
            val autoStart = prefs.getBoolean("auto_start", false)
            
            if (autoStart) {
                // Launch main activity
                try {
                    // NEW_TASK is required because a receiver context has no task of its own.
                    // CLEAR_TOP brings an existing MainActivity to the top instead of stacking
                    // another.
                    val launchIntent = Intent(context, MainActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    }
                    context.startActivity(launchIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                
                // Show notification so user knows the app started
                try {
                    showAutoStartNotification(context)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    
    companion object {
        /**
         * The fixed ID means each boot's notification replaces the previous one instead of adding
         * another.
         */
        private const val NOTIFICATION_CHANNEL_ID = "mertstream_autostart_channel"
        private const val NOTIFICATION_ID = 9876
        
        private fun showAutoStartNotification(context: Context) {
            // The wrapped context supplies the texts in the app's chosen language, while the plain
            // context still creates the system objects.
            val localizedContext = LocaleHelper.wrapWithLocale(context)
            val channelName = localizedContext.getString(R.string.notification_channel_name)
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            
            // Create notification channel for Android 8.0+
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // Creating a channel that already exists with this ID does not reset its
                // importance or settings if the user has changed them.
                val channel = NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    channelName,
                    NotificationManager.IMPORTANCE_HIGH
                ).apply {
                    description = localizedContext.getString(R.string.notification_channel_desc)
                    enableLights(true)
                    enableVibration(true)
                }
                notificationManager.createNotificationChannel(channel)
            }
            
            // Intent that opens the app
            val intent = Intent(context, MainActivity::class.java).apply {
                // CLEAR_TASK together with NEW_TASK starts MainActivity in a fresh task, which
                // drops any activities already in the app's task.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            
            // FLAG_IMMUTABLE is required when targeting Android 12 or later. UPDATE_CURRENT
            // replaces the extras of any earlier PendingIntent with request code 0.
            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            
            // The alarm category and full-screen intent let the system open MainActivity directly
            // where full-screen intents are allowed. Otherwise it appears as a heads-up
            // notification.
            val notification = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(localizedContext.getString(R.string.notification_autostart_title))
                .setContentText(localizedContext.getString(R.string.notification_autostart_text))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setFullScreenIntent(pendingIntent, true)
                .setAutoCancel(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .build()
            
            notificationManager.notify(NOTIFICATION_ID, notification)
        }
    }
}
