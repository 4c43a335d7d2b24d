/*
 * Helpers that read the reply, deleted, flag, forward and read markers of an Email, plus the id
 * used for the inbox.
 */
package de.zendedex.app.android.backend.email

import de.zendedex.app.base.database.model.email.Email

const val INBOX_ID = "::INBOX::"

fun isMessageAnswered(message: Email): Boolean = message.reply

fun isMessageDeleted(email: Email?): Boolean = email?.deleted ?: false

fun isMessageFlagged(message: Email): Boolean = message.flag

fun isMessageForwarded(message: Email): Boolean = message.forward

fun isMessageSeen(message: Email): Boolean = message.read
