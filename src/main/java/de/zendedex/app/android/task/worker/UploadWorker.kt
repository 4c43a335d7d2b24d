/*
 * Registers a notification channel with the system and returns it, and holds the upload channel id
 * with private constants.
 */
package de.zendedex.app.android.task.worker

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

private const val NOTIFICATION_ID = 563
const val CHANNEL_ID = "notification.channel.id.upload"
private const val TAG = "UploadWorker"
private const val MAX_TRIES = 3

/**
 * Only callable on API 26 or later, where NotificationChannel exists; low importance keeps the
 * channel's notifications silent.
 */
@TargetApi(Build.VERSION_CODES.O)
fun createNotificationChannel(context: Context, channelId: String, name: String): NotificationChannel {
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val channel = NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_LOW)
    notificationManager.createNotificationChannel(channel)
    return channel
}
