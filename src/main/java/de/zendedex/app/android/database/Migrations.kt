/*
 * Declares the chain of Room schema migrations that upgrade the app's local SQLite database from
 * version 1 to version 48. Each one is a Migration object whose migrate method runs raw SQL on the
 * SupportSQLiteDatabase that Room passes in. Room picks migrations by their start and end versions
 * and runs them one after another, so each step assumes the schema left by the step before it.
 * Most steps either add a nullable column, which existing rows read as NULL, or drop a table and
 * recreate it, which discards every stored row of that table. Three objects span several versions
 * at once (17 to 23, 24 to 26 and 26 to 30), so no migration here starts at versions 18 to 22, 25
 * or 27 to 29.
 */
package de.zendedex.app.android.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Adds a nullable column, so rows already in email_message_compose get NULL for
        // attachmentTitles. MIGRATION_16_17 later selects this column by name, so it must exist
        // before that step runs.
        database.execSQL("ALTER TABLE email_message_compose ADD COLUMN attachmentTitles TEXT")
    }
}

val MIGRATION_2_3 = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // ALTER TABLE throws if email_folders is absent at version 2. Later steps (7 to 8, 17 to
        // 23 and 26 to 30) drop this table, so flag values stored here do not survive them.
        database.execSQL("ALTER TABLE email_folders ADD COLUMN flag INTEGER")
    }
}

val MIGRATION_3_4 = object : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE filled_surveys ADD COLUMN surveyPdfId TEXT")
    }
}

val MIGRATION_4_5 = object : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // A nullable BLOB column holds raw bytes inside the row; existing photos read NULL until a
        // value is written.
        database.execSQL("ALTER TABLE local_photo ADD COLUMN file BLOB")
    }
}

val MIGRATION_5_6 = object : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE local_photo ADD COLUMN filepath TEXT")
    }
}

val MIGRATION_6_7 = object : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The composite primary key allows one row per account and path pair, so a second row for
        // the same pair violates the key. IF NOT EXISTS leaves an already present table, with its
        // old schema, untouched.
        database.execSQL("CREATE TABLE IF NOT EXISTS `email_message_count` (`account` TEXT NOT NULL, `path` TEXT NOT NULL, `count` INTEGER NOT NULL, `unread` INTEGER NOT NULL, PRIMARY KEY(`account`, `path`))")
    }
}

val MIGRATION_7_8 = object : Migration(7, 8) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // DROP TABLE without IF EXISTS throws if email_folders is missing, which aborts the
        // migration. Every folder row is discarded, and the recreated table starts empty.
        database.execSQL("DROP TABLE email_folders")
        database.execSQL("CREATE TABLE IF NOT EXISTS `email_folders` (`account` TEXT NOT NULL, `path` TEXT NOT NULL, `most_recent_uuid` TEXT, `flag` INTEGER, `separator` TEXT NOT NULL, PRIMARY KEY(`account`, `path`))")
    }
}

val MIGRATION_8_9 = object : Migration(8,9) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `messenger_room_members` (`roomId` TEXT NOT NULL, `members` TEXT NOT NULL, `synctime` TEXT NOT NULL, PRIMARY KEY(`roomId`))")
    }
}

val MIGRATION_9_10 = object : Migration(9,10) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE messenger_message ADD COLUMN readStatus TEXT")
    }
}

val MIGRATION_10_11 = object : Migration(10,11) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Backticks quote every identifier, which lets a word such as groups serve as a column
        // name. A database reaching this step with an appointments table already present keeps
        // that table unchanged because of IF NOT EXISTS.
        database.execSQL("CREATE TABLE IF NOT EXISTS `appointments` (`id` INTEGER NOT NULL, `start_date` TEXT NOT NULL, `end_date` TEXT NOT NULL, `start_date_ms` INTEGER NOT NULL, `end_date_ms` INTEGER NOT NULL, `start_dt` TEXT NOT NULL, `end_dt` TEXT NOT NULL, `ganztags` INTEGER NOT NULL, `description` TEXT, `rp_flag` INTEGER NOT NULL, `assignedaddressids` TEXT, `assignedobjectids` TEXT, `abgesagt` INTEGER NOT NULL, `erinnerung` TEXT, `art` TEXT NOT NULL, `note` TEXT, `ort` TEXT, `von` TEXT, `fuer` TEXT, `groups` TEXT, `rp_type` TEXT, `rp_tage` INTEGER, `rp_exception` TEXT, `rp_beginn_datum` TEXT, `rp_ende_datum` TEXT, PRIMARY KEY(`id`))")
    }
}

val MIGRATION_11_12 = object : Migration(11,12) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // SQLite rejects ADD COLUMN for a NOT NULL column without a non-null default, so DEFAULT
        // '0' is required. Because the column is TEXT, every existing appointment receives the
        // string '0', not the number 0.
        database.execSQL("ALTER TABLE appointments ADD COLUMN private TEXT NOT NULL DEFAULT '0'")
    }
}

val MIGRATION_12_13 = object : Migration(12,13) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `email_template_attachment` (`id` TEXT NOT NULL, `templateid` TEXT NOT NULL, `filetitle` TEXT, `timestamp` INTEGER NOT NULL, `attachment_type` TEXT, `identifier` TEXT, PRIMARY KEY(`id`, `templateid`))")
    }
}

val MIGRATION_13_14 = object : Migration(13,14) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE appointments ADD COLUMN ressourcen TEXT")
    }
}

val MIGRATION_14_15 = object : Migration(14, 15) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER NOT NULL, `username` TEXT NOT NULL, `firstname` TEXT NOT NULL, `lastname` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // userIds is a single NOT NULL TEXT column, so each group stores all of its members in one
        // string per row.
        database.execSQL("CREATE TABLE IF NOT EXISTS `groups` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `userIds` TEXT NOT NULL, PRIMARY KEY(`id`))")
    }
}

val MIGRATION_15_16 = object : Migration(15, 16) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // add mimeType column
        database.execSQL("ALTER TABLE email_emails ADD COLUMN mimeType TEXT")
    }
}

val MIGRATION_16_17 = object : Migration(16, 17) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // recreate the email_remote_attachment
        database.execSQL("DROP TABLE IF EXISTS email_remote_attachment")
        // The IF EXISTS drop lets this step run whether or not an older email_remote_attachment
        // was present, and any attachment rows it held are discarded.
        database.execSQL("CREATE TABLE IF NOT EXISTS `email_remote_attachment` (`id` TEXT NOT NULL, `folder` TEXT, `filetitle` TEXT, `exists` INTEGER, `count` INTEGER, `timestamp` INTEGER NOT NULL, `isPdf` INTEGER, `attachmentType` INTEGER NOT NULL, PRIMARY KEY(`id`))")

        //copy the message compose table into a temp table, delete the original table and then rename the new table
        database.execSQL("CREATE TABLE IF NOT EXISTS `email_message_compose_new` (`id` TEXT NOT NULL, `emailidentity` TEXT NOT NULL, `subject` TEXT, `body` TEXT, `templateid` TEXT, `receiver` TEXT, `cc` TEXT, `bcc` TEXT, `pdfexposeidentifiers` TEXT, `pdfletterids` TEXT, `pdfformids` TEXT, `estateids` TEXT, `timestamp` INTEGER NOT NULL, `onlineattachmentids` TEXT, `signatureId` TEXT, `hasPdfTemplates` INTEGER, `isReply` INTEGER, `isForward` INTEGER, `messageId` TEXT, `uid` TEXT, `folder` TEXT, `replyString` TEXT, `attachmentTitles` TEXT, PRIMARY KEY(`id`))")
        // Columns are copied by position between the two lists. pdfexposeidentifiers, pdfletterids
        // and pdfformids are left out, so every copied row has NULL there. The SELECT needs every
        // named column, including attachmentTitles from MIGRATION_1_2, to exist in the old table,
        // or execSQL throws. id, emailidentity and timestamp must be non-null in each old row, or
        // the insert fails on the new NOT NULL constraints.
        database.execSQL("INSERT INTO email_message_compose_new (id,emailidentity,subject, body, templateid, receiver, cc, bcc, estateids, timestamp, onlineattachmentids, signatureId, hasPdfTemplates, isReply, isForward, messageId, uid, folder, replyString, attachmentTitles) SELECT id,emailidentity,subject, body, templateid, receiver, cc, bcc, estateids, timestamp, onlineattachmentids, signatureId, hasPdfTemplates, isReply, isForward, messageId, uid, folder, replyString, attachmentTitles FROM email_message_compose")
        database.execSQL("DROP TABLE email_message_compose")
        // The rename has to come after the drop, because SQLite refuses to rename a table to a
        // name that is still in use.
        database.execSQL("ALTER TABLE email_message_compose_new RENAME TO email_message_compose")
    }
}

val MIGRATION_17_23 = object : Migration(17, 23) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Runs once in place of five single-version steps. The three tables it replaces lose all
        // their rows, including every saved email account.
        database.execSQL("DROP TABLE email_folders")
        // all must be quoted because ALL is an SQL keyword. The key changes from (account, path)
        // to (account, id), so folders are now identified by id.
        database.execSQL("CREATE TABLE IF NOT EXISTS `email_folders` (`account` TEXT NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `full_name` TEXT NOT NULL, `most_recent_uuid` TEXT, `has_children` INTEGER, `all` INTEGER NOT NULL, `archive` INTEGER NOT NULL, `drafts` INTEGER NOT NULL, `flagged` INTEGER NOT NULL, `junk` INTEGER NOT NULL, `sent` INTEGER NOT NULL, `trash` INTEGER NOT NULL, `noselect` INTEGER NOT NULL, `hidden` INTEGER, `parentId` TEXT, PRIMARY KEY(`account`, `id`))")

        database.execSQL("DROP TABLE email_accounts")
        // email is the only primary key column, so each address can have at most one account row.
        database.execSQL("CREATE TABLE IF NOT EXISTS `email_accounts` (`email` TEXT NOT NULL, `mode` TEXT NOT NULL, `server` TEXT, `port` INTEGER, `securityProtocol` TEXT, `userName` TEXT, `password` TEXT, `identity` TEXT, `notification` INTEGER NOT NULL, PRIMARY KEY(`email`))")

        database.execSQL("DROP TABLE configuration_user")
        database.execSQL("CREATE TABLE IF NOT EXISTS `configuration_user` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `name` TEXT NOT NULL, `firstname` TEXT NOT NULL, `lastname` TEXT NOT NULL, `emailname` TEXT NOT NULL, `mailMode` TEXT, PRIMARY KEY(`id`))")
    }
}

val MIGRATION_23_24 = object : Migration(23, 24) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // add column for webexposes for the email compose
        database.execSQL("ALTER TABLE email_message_compose ADD COLUMN webexposeids TEXT")
    }
}

val MIGRATION_24_26 = object : Migration(24, 26) {
    override fun migrate(database: SupportSQLiteDatabase) {
        //recreate message and room table
        database.execSQL("DROP TABLE `messenger_message`")
        // Rebuilt with a composite key of userId and messageId, so the same messageId can appear
        // once per user. readStatus from MIGRATION_9_10 is kept in the definition, but its old
        // values are lost with the dropped rows.
        database.execSQL("CREATE TABLE IF NOT EXISTS `messenger_message` (`userId` TEXT NOT NULL, `messageId` TEXT NOT NULL, `senderId` TEXT NOT NULL, `receiverId` TEXT NOT NULL, `text` TEXT NOT NULL, `type` TEXT NOT NULL, `sending` INTEGER NOT NULL, `local` INTEGER NOT NULL, `error` INTEGER NOT NULL, `timestamp` TEXT NOT NULL, `timestampMillis` INTEGER NOT NULL, `synctime` TEXT NOT NULL, `readStatus` TEXT, PRIMARY KEY(`userId`, `messageId`))")
        // Creates messenger_room_member, a table separate from messenger_room_members from
        // MIGRATION_8_9, which this step leaves in place.
        database.execSQL("CREATE TABLE IF NOT EXISTS `messenger_room_member` (`userId` TEXT NOT NULL, `name` TEXT NOT NULL, `synctime` TEXT NOT NULL, PRIMARY KEY(`userId`))")
    }
}

val MIGRATION_26_30 = object : Migration(26, 30) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // All three tables are dropped before any is recreated. None of the drops uses IF EXISTS,
        // so all three tables must exist at version 26.
        database.execSQL("DROP TABLE email_folders")
        database.execSQL("DROP TABLE email_emails")
        database.execSQL("DROP TABLE email_message_count")

        // src joins the primary key, so the same account and id can now appear once for each src
        // value.
        database.execSQL("CREATE TABLE IF NOT EXISTS `email_folders` (`src` TEXT NOT NULL, `account` TEXT NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `path` TEXT NOT NULL, `full_name` TEXT NOT NULL, `most_recent_uuid` TEXT, `has_children` INTEGER, `all` INTEGER NOT NULL, `archive` INTEGER NOT NULL, `drafts` INTEGER NOT NULL, `flagged` INTEGER NOT NULL, `junk` INTEGER NOT NULL, `sent` INTEGER NOT NULL, `trash` INTEGER NOT NULL, `noselect` INTEGER NOT NULL, `hidden` INTEGER, `parentId` TEXT, `inbox` INTEGER NOT NULL, PRIMARY KEY(`src`, `account`, `id`))")

        // from and to are SQL keywords and need the backticks. The key uses folder rather than
        // folderId, so two rows that share src, account, folder and id collide even if their
        // folderId differs.
        database.execSQL("CREATE TABLE IF NOT EXISTS `email_emails` (`src` TEXT NOT NULL, `account` TEXT NOT NULL, `folderId` TEXT NOT NULL, `folder` TEXT NOT NULL, `id` TEXT NOT NULL, `messageId` TEXT NOT NULL, `read` INTEGER NOT NULL, `reply` INTEGER NOT NULL, `forward` INTEGER NOT NULL, `flag` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `attachment` INTEGER NOT NULL, `from` TEXT NOT NULL, `subject` TEXT, `date` TEXT NOT NULL, `previewBody` TEXT, `htmlBody` TEXT, `mimeType` TEXT, `to` TEXT NOT NULL, `cc` TEXT, `bcc` TEXT, `attachments` TEXT NOT NULL, PRIMARY KEY(`src`, `account`, `folder`, `id`))")

        // inbox is NOT NULL with no default, which works only because the table is created empty
        // rather than altered.
        database.execSQL("CREATE TABLE IF NOT EXISTS `email_message_count` (`account` TEXT NOT NULL, `path` TEXT NOT NULL, `inbox` INTEGER NOT NULL, `count` INTEGER NOT NULL, `unread` INTEGER NOT NULL, PRIMARY KEY(`account`, `path`))")

    }
}

val MIGRATION_30_31 = object : Migration(30, 31) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Recreating the table empties users. The new email column is NOT NULL without a default,
        // and SQLite's ALTER TABLE ADD COLUMN could not add such a column.
        database.execSQL("DROP TABLE users")
        database.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER NOT NULL, `username` TEXT NOT NULL, `firstname` TEXT NOT NULL, `lastname` TEXT NOT NULL, `email` TEXT NOT NULL, PRIMARY KEY(`id`))")
    }
}

val MIGRATION_31_32 = object : Migration(31, 32) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE `appointments`")
        // The private column from MIGRATION_11_12 becomes private_appointment, and ressourcen from
        // MIGRATION_13_14 is kept. Every stored appointment is discarded.
        database.execSQL("CREATE TABLE IF NOT EXISTS `appointments` (`id` INTEGER NOT NULL, `start_date` TEXT NOT NULL, `end_date` TEXT NOT NULL, `start_date_ms` INTEGER NOT NULL, `end_date_ms` INTEGER NOT NULL, `start_dt` TEXT NOT NULL, `end_dt` TEXT NOT NULL, `ganztags` INTEGER NOT NULL, `description` TEXT, `rp_flag` INTEGER NOT NULL, `assignedaddressids` TEXT, `assignedobjectids` TEXT, `abgesagt` INTEGER NOT NULL, `private_appointment` TEXT NOT NULL, `erinnerung` TEXT, `art` TEXT NOT NULL, `note` TEXT, `ort` TEXT, `von` TEXT, `fuer` TEXT, `groups` TEXT, `ressourcen` TEXT, `rp_type` TEXT, `rp_tage` INTEGER, `rp_exception` TEXT, `rp_beginn_datum` TEXT, `rp_ende_datum` TEXT, PRIMARY KEY(`id`))")
    }
}

val MIGRATION_32_33 = object : Migration(32, 33) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE `appointments`")
        // Same definition as MIGRATION_31_32 plus three nullable transit columns, but the table is
        // still dropped and recreated, so every stored appointment is lost again.
        database.execSQL("CREATE TABLE IF NOT EXISTS `appointments` (`id` INTEGER NOT NULL, `start_date` TEXT NOT NULL, `end_date` TEXT NOT NULL, `start_date_ms` INTEGER NOT NULL, `end_date_ms` INTEGER NOT NULL, `start_dt` TEXT NOT NULL, `end_dt` TEXT NOT NULL, `ganztags` INTEGER NOT NULL, `description` TEXT, `rp_flag` INTEGER NOT NULL, `assignedaddressids` TEXT, `assignedobjectids` TEXT, `abgesagt` INTEGER NOT NULL, `private_appointment` TEXT NOT NULL, `erinnerung` TEXT, `art` TEXT NOT NULL, `note` TEXT, `ort` TEXT, `von` TEXT, `fuer` TEXT, `groups` TEXT, `ressourcen` TEXT, `rp_type` TEXT, `rp_tage` INTEGER, `rp_exception` TEXT, `rp_beginn_datum` TEXT, `rp_ende_datum` TEXT, `transitTime` INTEGER, `transitTimePre` INTEGER, `transitTimePost` INTEGER, PRIMARY KEY(`id`))")
    }
}

val MIGRATION_33_34 = object : Migration(33, 34) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `address_completion_fields` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT, `default_value` TEXT, `field_values` TEXT, PRIMARY KEY(`id`))")
    }
}

val MIGRATION_34_35 = object : Migration(34, 35) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Nullable, so existing appointments read NULL for userids until they are next written.
        database.execSQL("ALTER TABLE `appointments` ADD COLUMN userids TEXT")
    }
}

val MIGRATION_35_36 = object : Migration(35, 36) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE `appointments`")
        // userids from MIGRATION_34_35 goes away with all rows here and comes back empty.
        // ressourcenWithID takes the place of ressourcen, so old resource values are not carried
        // over.
        database.execSQL("CREATE TABLE IF NOT EXISTS `appointments` (`id` INTEGER NOT NULL, `start_date` TEXT NOT NULL, `end_date` TEXT NOT NULL, `start_date_ms` INTEGER NOT NULL, `end_date_ms` INTEGER NOT NULL, `start_dt` TEXT NOT NULL, `end_dt` TEXT NOT NULL, `ganztags` INTEGER NOT NULL, `description` TEXT, `rp_flag` INTEGER NOT NULL, `assignedaddressids` TEXT, `assignedobjectids` TEXT, `abgesagt` INTEGER NOT NULL, `private_appointment` TEXT NOT NULL, `erinnerung` TEXT, `art` TEXT NOT NULL, `note` TEXT, `ort` TEXT, `von` TEXT, `fuer` TEXT, `groups` TEXT, `ressourcenWithID` TEXT, `rp_type` TEXT, `rp_tage` INTEGER, `rp_exception` TEXT, `rp_beginn_datum` TEXT, `rp_ende_datum` TEXT, `transitTime` INTEGER, `transitTimePre` INTEGER, `transitTimePost` INTEGER, `userids` TEXT, PRIMARY KEY(`id`))")
    }
}

val MIGRATION_36_37 = object : Migration(36, 37) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The key (type, parent, id) lets the same category id appear again under a different type
        // or parent.
        database.execSQL("CREATE TABLE IF NOT EXISTS `estate_configuration_categories` (`type` TEXT NOT NULL, `parent` TEXT NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `isDefault` INTEGER NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`type`, `parent`, `id`))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `estate_configuration_groups` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // values must be quoted because VALUES is an SQL keyword. The key (groupId, id) lets one
        // field id appear in several groups.
        database.execSQL("CREATE TABLE IF NOT EXISTS `estate_configuration_fields` (`groupId` TEXT NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `values` TEXT, `defaultValue` TEXT, `objektArt` TEXT, `vermarktungsArt` TEXT, `nutzungsArt` TEXT, `characterLimit` INTEGER, `sort` INTEGER NOT NULL, `isGeoField` INTEGER NOT NULL, PRIMARY KEY(`groupId`, `id`))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `estate_configuration_status` (`id` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `categories` INTEGER NOT NULL, `fields` INTEGER NOT NULL, `groups` INTEGER NOT NULL, PRIMARY KEY(`id`))")
    }
}

val MIGRATION_37_38 = object : Migration(37, 38) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `users` ADD COLUMN meetingUrl TEXT")
    }
}

val MIGRATION_38_39 = object : Migration(38, 39) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The NOT NULL column needs DEFAULT 0 to be addable, and every existing folder gets 0.
        database.execSQL("ALTER TABLE `email_folders` ADD COLUMN `inboxArchive` INTEGER NOT NULL DEFAULT 0")
    }
}

val MIGRATION_39_40 = object : Migration(39, 40) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `appointments` ADD COLUMN addresses TEXT")
        database.execSQL("ALTER TABLE `appointments` ADD COLUMN confirmationStatus TEXT")
    }
}

val MIGRATION_40_41 = object : Migration(40, 41) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The DROP has no IF EXISTS, so email_templates must exist. Both tables share the template
        // columns, and only the last-selected table adds a NOT NULL timestamp.
        database.execSQL("DROP TABLE `email_templates`")
        database.execSQL("CREATE TABLE IF NOT EXISTS `email_templates` (`id` TEXT NOT NULL, `title` TEXT, `subject` TEXT, `folder` TEXT, `language` TEXT, `subid` TEXT, `ismainlanguage` INTEGER, `body` TEXT, `ishtml` INTEGER, PRIMARY KEY(`id`))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `email_templates_last_selected` (`id` TEXT NOT NULL, `title` TEXT, `subject` TEXT, `folder` TEXT, `language` TEXT, `subid` TEXT, `ismainlanguage` INTEGER, `body` TEXT, `ishtml` INTEGER, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))")
    }
}

val MIGRATION_41_42 = object : Migration(41, 42) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Nullable, so drafts saved before this step read NULL for originalEmailIdentity.
        database.execSQL("ALTER TABLE email_message_compose ADD COLUMN originalEmailIdentity TEXT")
    }
}

val MIGRATION_42_43 = object : Migration(42, 43) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // DEFAULT 0 is needed for the NOT NULL column, and every existing account starts at 0.
        database.execSQL("ALTER TABLE email_accounts ADD COLUMN expandedInList INTEGER NOT NULL DEFAULT 0")
    }
}

val MIGRATION_43_44 = object : Migration(43,44) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `appointments` ADD COLUMN status TEXT")
    }
}

val MIGRATION_44_45 = object : Migration(44,45) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE email_emails ADD COLUMN portalResponseType TEXT")
    }
}

val MIGRATION_45_46 = object : Migration(45, 46) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE `configuration_user`")
        // Every configuration_user row is discarded. The recreated table keeps mailMode and adds
        // five nullable address and phone columns.
        database.execSQL("CREATE TABLE IF NOT EXISTS `configuration_user` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `name` TEXT NOT NULL, `firstname` TEXT NOT NULL, `lastname` TEXT NOT NULL, `emailname` TEXT NOT NULL, `telephone` TEXT, `postcode` TEXT, `city` TEXT, `street` TEXT, `housenumber` TEXT, `mailMode` TEXT, PRIMARY KEY(`id`))")
    }
}

val MIGRATION_46_47 = object : Migration(46, 47) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // userId and groupId are nullable TEXT, so a filter row can name a user, a group, both or
        // neither.
        database.execSQL("CREATE TABLE IF NOT EXISTS `estate_filter` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `scope` TEXT NOT NULL, `userId` TEXT, `groupId` TEXT, PRIMARY KEY(`id`))")
    }
}

val MIGRATION_47_48 = object : Migration(47, 48) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // These are five separate ALTER statements. If one table is missing, execSQL throws and
        // the later statements in this step do not run. The tables come from MIGRATION_12_13,
        // MIGRATION_16_17 and MIGRATION_40_41, plus local_photo.
        database.execSQL("ALTER TABLE email_template_attachment ADD COLUMN filesize INTEGER")
        database.execSQL("ALTER TABLE email_remote_attachment ADD COLUMN filesize INTEGER")
        database.execSQL("ALTER TABLE email_remote_attachment ADD COLUMN filename TEXT")
        database.execSQL("ALTER TABLE email_templates_last_selected ADD COLUMN filesize INTEGER")
        database.execSQL("ALTER TABLE local_photo ADD COLUMN filesize INTEGER")
    }
}
