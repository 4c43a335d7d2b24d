/*
 * Implements the Room database declared as OnOfficeDatabase: it defines thirty tables, checks an
 * existing file against them when it opens, empties them on request and hands out one lazily built
 * instance per DAO. Room's builder calls createOpenHelper, whose RoomOpenHelper delegate creates
 * the tables in a fresh file, drops them on a destructive migration, validates every table after a
 * migration and wires the invalidation tracker in onOpen. createInvalidationTracker,
 * clearAllTables, createAllTables, dropAllTables and onValidateSchema each name the same tables in
 * the same order, so a table added to one must be added to all of them. The DAO getters share this
 * instance's monitor and volatile fields, and each DAO receives this database, so its queries use
 * the same open helper and tracker.
 */
package de.zendedex.app.android.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's builder loads this final class by the _Impl suffix on the abstract database's name.
 * Schema definition, open-time checks and DAO wiring for OnOfficeDatabase therefore all live in
 * this one class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OnOfficeDatabase_Impl extends OnOfficeDatabase {
  // Stays null until the first dao() call and then holds one OnOfficeDAO_Impl for the life of this
  // database. It is volatile, so a DAO built by one thread under the lock is seen fully built by
  // threads that read the field without taking the lock.
  private volatile OnOfficeDAO _onOfficeDAO;

  // Cache for emailDao(). It follows the same volatile, create-once rule as the other DAO fields,
  // so every caller of this database shares one EmailDAO_Impl.
  private volatile EmailDAO _emailDAO;

  // Cache for estateConfigurationDAO(). It is null until first use and written only inside the
  // synchronized block of its getter.
  private volatile EstateConfigurationDAO _estateConfigurationDAO;

  // Cache for messengerDao(). MessengerDAO_Impl is created on the first request rather than at
  // construction, like the other three DAOs.
  private volatile MessengerDAO _messengerDAO;

  // Deletes every row from all thirty tables in one transaction, then checkpoints the write-ahead
  // log and compacts the file. The table definitions and room_master_table are kept, so the stored
  // identity hash still matches on the next open and no migration or validation runs afterwards.
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries. The thirty deletes
    // and the VACUUM below can hold the connection for a long time, so a caller must run this on a
    // background thread.
    super.assertNotMainThread();
    // Takes the writable handle once because the same handle is needed after the transaction ends.
    // The checkpoint and VACUUM in the finally block run on it outside the transaction.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The try block holds the deletes so that endTransaction, the checkpoint and the VACUUM check
    // still run when a DELETE throws. If setTransactionSuccessful is never reached, endTransaction
    // rolls back every delete already made, and the exception then propagates to the caller.
    try {
      // Starts the transaction through RoomDatabase rather than on _db, so Room's own bookkeeping,
      // such as syncing the invalidation tracker, runs around it. As a result, all thirty deletes
      // either commit together or none of them do.
      super.beginTransaction();
      // No table declares a foreign key: every _foreignKeys set in onValidateSchema is empty and
      // no CREATE statement has a REFERENCES clause. The order of these deletes is therefore free
      // and just follows the other table lists. A DELETE without WHERE removes all rows and keeps
      // the table itself.
      _db.execSQL("DELETE FROM `filled_surveys`");
      _db.execSQL("DELETE FROM `configuration_user`");
      _db.execSQL("DELETE FROM `configuration_actiontypes`");
      _db.execSQL("DELETE FROM `configuration_fields`");
      _db.execSQL("DELETE FROM `email_accounts`");
      _db.execSQL("DELETE FROM `email_folders`");
      _db.execSQL("DELETE FROM `email_emails`");
      _db.execSQL("DELETE FROM `email_updates`");
      _db.execSQL("DELETE FROM `email_message_compose`");
      _db.execSQL("DELETE FROM `email_templates`");
      _db.execSQL("DELETE FROM `email_message_count`");
      _db.execSQL("DELETE FROM `email_portal_templates`");
      _db.execSQL("DELETE FROM `messenger_message`");
      _db.execSQL("DELETE FROM `messenger_user`");
      _db.execSQL("DELETE FROM `messenger_last_online`");
      _db.execSQL("DELETE FROM `messenger_room_member`");
      _db.execSQL("DELETE FROM `email_remote_attachment`");
      _db.execSQL("DELETE FROM `local_photo`");
      _db.execSQL("DELETE FROM `messenger_room_members`");
      _db.execSQL("DELETE FROM `appointments`");
      _db.execSQL("DELETE FROM `email_template_attachment`");
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `groups`");
      _db.execSQL("DELETE FROM `address_completion_fields`");
      _db.execSQL("DELETE FROM `estate_configuration_categories`");
      _db.execSQL("DELETE FROM `estate_configuration_groups`");
      _db.execSQL("DELETE FROM `estate_configuration_fields`");
      _db.execSQL("DELETE FROM `estate_configuration_status`");
      _db.execSQL("DELETE FROM `email_templates_last_selected`");
      _db.execSQL("DELETE FROM `estate_filter`");
      // This is the last statement in the try, so any failing DELETE above skips it. In that case
      // endTransaction rolls back instead of committing.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back the whole set of deletes. When this was the outermost transaction,
      // Room's wrapper also refreshes the invalidation tracker, so observers of the cleared tables
      // are told to query again.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If a caller already holds an outer
      // transaction, the rows are still gone but the file keeps its size until a later VACUUM.
      if (!_db.inTransaction()) {
        // Rebuilds the database file so that pages freed by the deletes are released instead of
        // being kept inside the file for reuse. Tables with BLOB columns, such as local_photo, are
        // the ones that can leave the most freed space.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Builds the tracker that turns writes to these tables into change notifications for observable
  // queries and LiveData. It is created once per database and initialized later on the open
  // connection in onOpen.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS tables, so no shadow table has to be mapped onto its content table and the
    // map stays empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // No database views are declared, so no view has to be expanded into the tables it reads. An
    // observer therefore always names real tables.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists the same thirty names in the same order as createAllTables. Adding an observer for any
    // name outside this list makes the tracker reject it as an unknown table, so a new table must
    // be added here as well as in the CREATE and DROP lists.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "filled_surveys","configuration_user","configuration_actiontypes","configuration_fields","email_accounts","email_folders","email_emails","email_updates","email_message_compose","email_templates","email_message_count","email_portal_templates","messenger_message","messenger_user","messenger_last_online","messenger_room_member","email_remote_attachment","local_photo","messenger_room_members","appointments","email_template_attachment","users","groups","address_completion_fields","estate_configuration_categories","estate_configuration_groups","estate_configuration_fields","estate_configuration_status","email_templates_last_selected","estate_filter");
  }

  // RoomDatabase.init calls this once with the builder's configuration. It returns the SQLite
  // helper whose callback creates, migrates, validates and opens this schema, and every later
  // database access goes through that helper.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // RoomOpenHelper connects SQLite's open callbacks to this delegate. For a new file it runs
    // createAllTables and onCreate. For a file at another version it runs the builder's
    // migrations, or dropAllTables and then createAllTables under destructive fallback, and then
    // onValidateSchema. On every open it checks the hash in room_master_table and then calls
    // onOpen. The argument 48 is the schema version the helper reports to SQLite, and the first
    // hash given to the constructor is the one written by createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(48) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // filled_surveys.id is declared INTEGER PRIMARY KEY without NOT NULL, which makes it an
        // alias of SQLite's rowid. A row inserted with a NULL id therefore gets a fresh rowid
        // instead of failing. configuration_actiontypes._id and configuration_fields.id below
        // follow the same pattern.
        db.execSQL("CREATE TABLE IF NOT EXISTS `filled_surveys` (`id` INTEGER, `dateTime` TEXT NOT NULL, `user` TEXT NOT NULL, `appointmentId` INTEGER NOT NULL, `addresses` TEXT NOT NULL, `objects` TEXT NOT NULL, `survey` TEXT NOT NULL, `answers` TEXT NOT NULL, `surveyPdfId` TEXT, PRIMARY KEY(`id`))");
        // configuration_user keys rows by an INTEGER id that is NOT NULL. The first six columns
        // are required and the address and contact columns after telephone may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `configuration_user` (`id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `name` TEXT NOT NULL, `firstname` TEXT NOT NULL, `lastname` TEXT NOT NULL, `emailname` TEXT NOT NULL, `telephone` TEXT, `postcode` TEXT, `city` TEXT, `street` TEXT, `housenumber` TEXT, `mailMode` TEXT, PRIMARY KEY(`id`))");
        // Rows here are keyed by the nullable rowid alias `_id`, so the NOT NULL TEXT column `id`
        // is an ordinary column. Two rows may share the same `id` value without any key conflict.
        db.execSQL("CREATE TABLE IF NOT EXISTS `configuration_actiontypes` (`_id` INTEGER, `id` TEXT NOT NULL, `defaultType` TEXT, `label` TEXT, `permittedvalues` TEXT, `permittedvaluesIds` TEXT, PRIMARY KEY(`_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `configuration_fields` (`id` INTEGER, `label` TEXT NOT NULL, `field` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // email_accounts is keyed by the email text alone, so there is one row per address.
        // Inserting an address that already exists conflicts with the primary key, and the outcome
        // depends on the DAO's conflict strategy.
        db.execSQL("CREATE TABLE IF NOT EXISTS `email_accounts` (`email` TEXT NOT NULL, `mode` TEXT NOT NULL, `server` TEXT, `port` INTEGER, `securityProtocol` TEXT, `userName` TEXT, `password` TEXT, `identity` TEXT, `notification` INTEGER NOT NULL, `expandedInList` INTEGER NOT NULL, PRIMARY KEY(`email`))");
        // The three-part key (src, account, id) lets the same folder id appear under several
        // accounts or sources. ALL is an SQL keyword, so `all` needs quoting here and in any
        // hand-written query.
        db.execSQL("CREATE TABLE IF NOT EXISTS `email_folders` (`src` TEXT NOT NULL, `account` TEXT NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `path` TEXT NOT NULL, `full_name` TEXT NOT NULL, `most_recent_uuid` TEXT, `has_children` INTEGER, `all` INTEGER NOT NULL, `archive` INTEGER NOT NULL, `drafts` INTEGER NOT NULL, `flagged` INTEGER NOT NULL, `junk` INTEGER NOT NULL, `sent` INTEGER NOT NULL, `trash` INTEGER NOT NULL, `noselect` INTEGER NOT NULL, `hidden` INTEGER, `parentId` TEXT, `inbox` INTEGER NOT NULL, `inboxArchive` INTEGER NOT NULL, PRIMARY KEY(`src`, `account`, `id`))");
        // The key uses folder, not folderId, even though folderId is declared first. Two rows with
        // equal src, account and id are therefore distinct when their folder text differs. FROM
        // and TO are SQL keywords, so `from` and `to` must stay quoted in every query.
        db.execSQL("CREATE TABLE IF NOT EXISTS `email_emails` (`src` TEXT NOT NULL, `account` TEXT NOT NULL, `folderId` TEXT NOT NULL, `folder` TEXT NOT NULL, `id` TEXT NOT NULL, `messageId` TEXT NOT NULL, `read` INTEGER NOT NULL, `reply` INTEGER NOT NULL, `forward` INTEGER NOT NULL, `flag` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `attachment` INTEGER NOT NULL, `from` TEXT NOT NULL, `subject` TEXT, `date` TEXT NOT NULL, `previewBody` TEXT, `htmlBody` TEXT, `mimeType` TEXT, `to` TEXT NOT NULL, `cc` TEXT, `bcc` TEXT, `attachments` TEXT NOT NULL, `portalResponseType` TEXT, PRIMARY KEY(`src`, `account`, `folder`, `id`))");
        // The pair (account, folder) allows exactly one row per folder of an account, holding its
        // required updatetime text.
        db.execSQL("CREATE TABLE IF NOT EXISTS `email_updates` (`account` TEXT NOT NULL, `folder` TEXT NOT NULL, `updatetime` TEXT NOT NULL, PRIMARY KEY(`account`, `folder`))");
        // Of the 25 columns only id, emailidentity and timestamp are NOT NULL. Every other field
        // of a composed message may be stored as NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `email_message_compose` (`id` TEXT NOT NULL, `emailidentity` TEXT NOT NULL, `subject` TEXT, `body` TEXT, `templateid` TEXT, `receiver` TEXT, `cc` TEXT, `bcc` TEXT, `pdfexposeidentifiers` TEXT, `pdfletterids` TEXT, `pdfformids` TEXT, `webexposeids` TEXT, `estateids` TEXT, `timestamp` INTEGER NOT NULL, `onlineattachmentids` TEXT, `signatureId` TEXT, `hasPdfTemplates` INTEGER, `originalEmailIdentity` TEXT, `isReply` INTEGER, `isForward` INTEGER, `messageId` TEXT, `uid` TEXT, `folder` TEXT, `replyString` TEXT, `attachmentTitles` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `email_templates` (`id` TEXT NOT NULL, `title` TEXT, `subject` TEXT, `folder` TEXT, `language` TEXT, `subid` TEXT, `ismainlanguage` INTEGER, `body` TEXT, `ishtml` INTEGER, PRIMARY KEY(`id`))");
        // The key (account, path) gives one row per folder path. inbox, count and unread are all
        // required integers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `email_message_count` (`account` TEXT NOT NULL, `path` TEXT NOT NULL, `inbox` INTEGER NOT NULL, `count` INTEGER NOT NULL, `unread` INTEGER NOT NULL, PRIMARY KEY(`account`, `path`))");
        // INDEX is an SQL keyword, so the column `index` must be quoted wherever it is used. The
        // key is a required INTEGER id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `email_portal_templates` (`id` INTEGER NOT NULL, `index` INTEGER NOT NULL, `mail_id` INTEGER NOT NULL, `mail_title` TEXT NOT NULL, `mail_subject` TEXT NOT NULL, `mail_folder` TEXT NOT NULL, `pdf_id` TEXT, `pdf_title` TEXT, `synctime` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The key (userId, messageId) lets the same messageId exist under different userId values.
        // The time is kept twice, as TEXT in timestamp and as INTEGER in timestampMillis, and both
        // are required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `messenger_message` (`userId` TEXT NOT NULL, `messageId` TEXT NOT NULL, `senderId` TEXT NOT NULL, `receiverId` TEXT NOT NULL, `text` TEXT NOT NULL, `type` TEXT NOT NULL, `sending` INTEGER NOT NULL, `local` INTEGER NOT NULL, `error` INTEGER NOT NULL, `timestamp` TEXT NOT NULL, `timestampMillis` INTEGER NOT NULL, `synctime` TEXT NOT NULL, `readStatus` TEXT, PRIMARY KEY(`userId`, `messageId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `messenger_user` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `online` INTEGER, `confirmed` INTEGER, `lastMessage` TEXT, `lastInteraction` TEXT, `profilePictureUrl` TEXT, `isRoom` INTEGER NOT NULL, `unread` INTEGER NOT NULL, `synctime` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `messenger_last_online` (`id` TEXT NOT NULL, `date` TEXT, `synctime` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `messenger_room_member` (`userId` TEXT NOT NULL, `name` TEXT NOT NULL, `synctime` TEXT NOT NULL, PRIMARY KEY(`userId`))");
        // EXISTS is an SQL keyword, so `exists` must stay quoted. Apart from the key, only
        // timestamp and attachmentType are NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `email_remote_attachment` (`id` TEXT NOT NULL, `folder` TEXT, `filetitle` TEXT, `filename` TEXT, `filesize` INTEGER, `exists` INTEGER, `count` INTEGER, `timestamp` INTEGER NOT NULL, `isPdf` INTEGER, `attachmentType` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // thumbnail, bitmap and file are nullable BLOB columns stored inside each row. Apart from
        // photoId, only syncing, synced and connectedToFile are required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `local_photo` (`photoId` TEXT NOT NULL, `emailId` TEXT, `thumbnail` BLOB, `bitmap` BLOB, `file` BLOB, `title` TEXT, `filepath` TEXT, `filesize` INTEGER, `syncing` INTEGER NOT NULL, `synced` INTEGER NOT NULL, `cacheFileUuid` TEXT, `tempId` TEXT, `connectedToFile` INTEGER NOT NULL, PRIMARY KEY(`photoId`))");
        // This plural table is keyed by roomId and stores the members of a room as one TEXT value.
        // It is separate from messenger_room_member above, which is keyed by userId, and the two
        // names differ only by the final s.
        db.execSQL("CREATE TABLE IF NOT EXISTS `messenger_room_members` (`roomId` TEXT NOT NULL, `members` TEXT NOT NULL, `synctime` TEXT NOT NULL, PRIMARY KEY(`roomId`))");
        // appointments has 34 columns. Start and end are each stored three ways: start_date and
        // end_date as TEXT, the _ms columns as INTEGER and the _dt columns as TEXT. All six are
        // required, and so are ganztags, rp_flag, abgesagt, private_appointment and art.
        db.execSQL("CREATE TABLE IF NOT EXISTS `appointments` (`id` INTEGER NOT NULL, `start_date` TEXT NOT NULL, `end_date` TEXT NOT NULL, `start_date_ms` INTEGER NOT NULL, `end_date_ms` INTEGER NOT NULL, `start_dt` TEXT NOT NULL, `end_dt` TEXT NOT NULL, `ganztags` INTEGER NOT NULL, `description` TEXT, `rp_flag` INTEGER NOT NULL, `assignedaddressids` TEXT, `assignedobjectids` TEXT, `abgesagt` INTEGER NOT NULL, `private_appointment` TEXT NOT NULL, `erinnerung` TEXT, `art` TEXT NOT NULL, `note` TEXT, `ort` TEXT, `von` TEXT, `fuer` TEXT, `groups` TEXT, `ressourcenWithID` TEXT, `rp_type` TEXT, `rp_tage` INTEGER, `rp_exception` TEXT, `rp_beginn_datum` TEXT, `rp_ende_datum` TEXT, `transitTime` INTEGER, `transitTimePre` INTEGER, `transitTimePost` INTEGER, `userids` TEXT, `addresses` TEXT, `confirmationStatus` TEXT, `status` TEXT, PRIMARY KEY(`id`))");
        // The key (id, templateid) lets one attachment id belong to several templates, with one
        // row for each pairing.
        db.execSQL("CREATE TABLE IF NOT EXISTS `email_template_attachment` (`id` TEXT NOT NULL, `templateid` TEXT NOT NULL, `filetitle` TEXT, `filesize` INTEGER, `timestamp` INTEGER NOT NULL, `attachment_type` TEXT, `identifier` TEXT, PRIMARY KEY(`id`, `templateid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER NOT NULL, `username` TEXT NOT NULL, `firstname` TEXT NOT NULL, `lastname` TEXT NOT NULL, `email` TEXT NOT NULL, `meetingUrl` TEXT, PRIMARY KEY(`id`))");
        // The member ids of a group are stored in the single required TEXT column userIds rather
        // than in a join table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `groups` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `userIds` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `address_completion_fields` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT, `default_value` TEXT, `field_values` TEXT, PRIMARY KEY(`id`))");
        // The key (type, parent, id) allows the same category id under different parents or types.
        db.execSQL("CREATE TABLE IF NOT EXISTS `estate_configuration_categories` (`type` TEXT NOT NULL, `parent` TEXT NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `isDefault` INTEGER NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`type`, `parent`, `id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `estate_configuration_groups` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The key (groupId, id) allows the same field id in several groups. VALUES is an SQL
        // keyword, so `values` must be quoted in queries.
        db.execSQL("CREATE TABLE IF NOT EXISTS `estate_configuration_fields` (`groupId` TEXT NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `values` TEXT, `defaultValue` TEXT, `objektArt` TEXT, `vermarktungsArt` TEXT, `nutzungsArt` TEXT, `characterLimit` INTEGER, `sort` INTEGER NOT NULL, `isGeoField` INTEGER NOT NULL, PRIMARY KEY(`groupId`, `id`))");
        // The categories, fields and groups columns are required INTEGER values kept next to a
        // TEXT timestamp, in one row per id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `estate_configuration_status` (`id` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `categories` INTEGER NOT NULL, `fields` INTEGER NOT NULL, `groups` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // This table mirrors email_templates and adds a nullable filesize and a required INTEGER
        // timestamp.
        db.execSQL("CREATE TABLE IF NOT EXISTS `email_templates_last_selected` (`id` TEXT NOT NULL, `title` TEXT, `subject` TEXT, `folder` TEXT, `filesize` INTEGER, `language` TEXT, `subid` TEXT, `ismainlanguage` INTEGER, `body` TEXT, `ishtml` INTEGER, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // estate_filter keys rows by an INTEGER id, with name and scope required and userId and
        // groupId nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `estate_filter` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `scope` TEXT NOT NULL, `userId` TEXT, `groupId` TEXT, PRIMARY KEY(`id`))");
        // room_master_table stores the schema identity hash. RoomOpenHelper reads it on each open
        // and compares it with the hashes passed to its constructor.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed key 42 together with INSERT OR REPLACE keeps exactly one row, so running
        // createAllTables again after a destructive migration overwrites the hash instead of
        // adding a second row. The string must equal the identity hash given to RoomOpenHelper, or
        // every later open fails the identity check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0e407c7e8a2d384a9de34dda434998c2')");
      }

      // Runs only when destructive fallback replaces a schema that no migration covers. All rows
      // in the thirty tables are lost, and RoomOpenHelper then calls createAllTables.
      // room_master_table is not dropped, and createAllTables overwrites its single row.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `filled_surveys`");
        db.execSQL("DROP TABLE IF EXISTS `configuration_user`");
        db.execSQL("DROP TABLE IF EXISTS `configuration_actiontypes`");
        db.execSQL("DROP TABLE IF EXISTS `configuration_fields`");
        db.execSQL("DROP TABLE IF EXISTS `email_accounts`");
        db.execSQL("DROP TABLE IF EXISTS `email_folders`");
        db.execSQL("DROP TABLE IF EXISTS `email_emails`");
        db.execSQL("DROP TABLE IF EXISTS `email_updates`");
        db.execSQL("DROP TABLE IF EXISTS `email_message_compose`");
        db.execSQL("DROP TABLE IF EXISTS `email_templates`");
        db.execSQL("DROP TABLE IF EXISTS `email_message_count`");
        db.execSQL("DROP TABLE IF EXISTS `email_portal_templates`");
        db.execSQL("DROP TABLE IF EXISTS `messenger_message`");
        db.execSQL("DROP TABLE IF EXISTS `messenger_user`");
        db.execSQL("DROP TABLE IF EXISTS `messenger_last_online`");
        db.execSQL("DROP TABLE IF EXISTS `messenger_room_member`");
        db.execSQL("DROP TABLE IF EXISTS `email_remote_attachment`");
        db.execSQL("DROP TABLE IF EXISTS `local_photo`");
        db.execSQL("DROP TABLE IF EXISTS `messenger_room_members`");
        db.execSQL("DROP TABLE IF EXISTS `appointments`");
        db.execSQL("DROP TABLE IF EXISTS `email_template_attachment`");
        db.execSQL("DROP TABLE IF EXISTS `users`");
        db.execSQL("DROP TABLE IF EXISTS `groups`");
        db.execSQL("DROP TABLE IF EXISTS `address_completion_fields`");
        db.execSQL("DROP TABLE IF EXISTS `estate_configuration_categories`");
        db.execSQL("DROP TABLE IF EXISTS `estate_configuration_groups`");
        db.execSQL("DROP TABLE IF EXISTS `estate_configuration_fields`");
        db.execSQL("DROP TABLE IF EXISTS `estate_configuration_status`");
        db.execSQL("DROP TABLE IF EXISTS `email_templates_last_selected`");
        db.execSQL("DROP TABLE IF EXISTS `estate_filter`");
        // Callbacks are notified only after every table is gone. The field is copied into a local
        // once, so the null check and the loop see the same list, and a builder without callbacks
        // leaves it null.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables when the file is new. It only forwards to the builder's
      // callbacks, which may seed data because every table now exists.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open, after any creation, migration and hash check. It prepares the
      // connection before any user callback can touch it.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The open database is stored before tracker setup and callbacks, because both run
        // statements through this RoomDatabase and would otherwise find no database set.
        mDatabase = db;
        // Sets up the invalidation tracker's temporary bookkeeping on this connection. Observers
        // registered earlier start receiving change notifications only after this step.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Runs before the builder's migrations. It removes Room's FTS content-sync triggers so they
      // do not fire while migrations change tables, and the shadow map above shows this schema
      // defines no FTS tables.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Runs after migrations, and on open when room_master_table is missing. For each table it
      // builds the expected TableInfo and compares it with the one read from the live file. It
      // returns at the first mismatch, so later tables are not checked in that run.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // TableInfo.Column takes the column name, declared type, a NOT NULL flag, its 1-based
        // position in the primary key (0 when not a key column), a default and its origin. For
        // filled_surveys, id has position 1 but notNull false, matching the CREATE statement,
        // where id lacks NOT NULL. Changing either side alone makes equals fail. The capacity 9
        // equals the column count but is only a sizing hint.
        final HashMap<String, TableInfo.Column> _columnsFilledSurveys = new HashMap<String, TableInfo.Column>(9);
        _columnsFilledSurveys.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilledSurveys.put("dateTime", new TableInfo.Column("dateTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilledSurveys.put("user", new TableInfo.Column("user", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilledSurveys.put("appointmentId", new TableInfo.Column("appointmentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilledSurveys.put("addresses", new TableInfo.Column("addresses", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilledSurveys.put("objects", new TableInfo.Column("objects", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilledSurveys.put("survey", new TableInfo.Column("survey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilledSurveys.put("answers", new TableInfo.Column("answers", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilledSurveys.put("surveyPdfId", new TableInfo.Column("surveyPdfId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty, so the expected table has no foreign keys and no indices. Each of
        // the thirty tables below follows the same pattern.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFilledSurveys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFilledSurveys = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFilledSurveys = new TableInfo("filled_surveys", _columnsFilledSurveys, _foreignKeysFilledSurveys, _indicesFilledSurveys);
        // Reads the columns, foreign keys and indices of the table as it exists in the file. A
        // missing table yields an info with no columns, which then fails the comparison.
        final TableInfo _existingFilledSurveys = TableInfo.read(db, "filled_surveys");
        // equals compares the table name, columns (type affinity, NOT NULL flag and key position),
        // foreign keys and indices. On a mismatch RoomOpenHelper turns the returned message into
        // an exception, so the database does not open.
        if (!_infoFilledSurveys.equals(_existingFilledSurveys)) {
          // The message names the table and its entity class and then prints the expected and
          // found TableInfo. The differing column can be spotted by comparing the two printouts.
          return new RoomOpenHelper.ValidationResult(false, "filled_surveys(de.zendedex.app.base.database.model.FilledSurvey).\n"
                  + " Expected:\n" + _infoFilledSurveys + "\n"
                  + " Found:\n" + _existingFilledSurveys);
        }
        // Here id is NOT NULL at key position 1, unlike filled_surveys, to match `id INTEGER NOT
        // NULL` in createAllTables. The first six of the twelve columns are required and the last
        // six are nullable.
        final HashMap<String, TableInfo.Column> _columnsConfigurationUser = new HashMap<String, TableInfo.Column>(12);
        _columnsConfigurationUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurationUser.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurationUser.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurationUser.put("firstname", new TableInfo.Column("firstname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurationUser.put("lastname", new TableInfo.Column("lastname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurationUser.put("emailname", new TableInfo.Column("emailname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurationUser.put("telephone", new TableInfo.Column("telephone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurationUser.put("postcode", new TableInfo.Column("postcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurationUser.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurationUser.put("street", new TableInfo.Column("street", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurationUser.put("housenumber", new TableInfo.Column("housenumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurationUser.put("mailMode", new TableInfo.Column("mailMode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConfigurationUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConfigurationUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConfigurationUser = new TableInfo("configuration_user", _columnsConfigurationUser, _foreignKeysConfigurationUser, _indicesConfigurationUser);
        final TableInfo _existingConfigurationUser = TableInfo.read(db, "configuration_user");
        if (!_infoConfigurationUser.equals(_existingConfigurationUser)) {
          return new RoomOpenHelper.ValidationResult(false, "configuration_user(de.zendedex.app.base.database.model.UserDetail).\n"
                  + " Expected:\n" + _infoConfigurationUser + "\n"
                  + " Found:\n" + _existingConfigurationUser);
        }
        // _id has key position 1 with notNull false, while id is an ordinary required TEXT column
        // at position 0. Swapping these flags would fail validation against any existing file.
        final HashMap<String, TableInfo.Column> _columnsConfigurationActiontypes = new HashMap<String, TableInfo.Column>(6);
        _columnsConfigurationActiontypes.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurationActiontypes.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurationActiontypes.put("defaultType", new TableInfo.Column("defaultType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurationActiontypes.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurationActiontypes.put("permittedvalues", new TableInfo.Column("permittedvalues", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurationActiontypes.put("permittedvaluesIds", new TableInfo.Column("permittedvaluesIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConfigurationActiontypes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConfigurationActiontypes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConfigurationActiontypes = new TableInfo("configuration_actiontypes", _columnsConfigurationActiontypes, _foreignKeysConfigurationActiontypes, _indicesConfigurationActiontypes);
        final TableInfo _existingConfigurationActiontypes = TableInfo.read(db, "configuration_actiontypes");
        if (!_infoConfigurationActiontypes.equals(_existingConfigurationActiontypes)) {
          return new RoomOpenHelper.ValidationResult(false, "configuration_actiontypes(de.zendedex.app.base.database.model.ActionType).\n"
                  + " Expected:\n" + _infoConfigurationActiontypes + "\n"
                  + " Found:\n" + _existingConfigurationActiontypes);
        }
        // configuration_fields repeats the nullable INTEGER key at position 1. label and field are
        // required TEXT columns.
        final HashMap<String, TableInfo.Column> _columnsConfigurationFields = new HashMap<String, TableInfo.Column>(3);
        _columnsConfigurationFields.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurationFields.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfigurationFields.put("field", new TableInfo.Column("field", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConfigurationFields = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConfigurationFields = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConfigurationFields = new TableInfo("configuration_fields", _columnsConfigurationFields, _foreignKeysConfigurationFields, _indicesConfigurationFields);
        final TableInfo _existingConfigurationFields = TableInfo.read(db, "configuration_fields");
        if (!_infoConfigurationFields.equals(_existingConfigurationFields)) {
          return new RoomOpenHelper.ValidationResult(false, "configuration_fields(de.zendedex.app.base.database.model.FieldEntry).\n"
                  + " Expected:\n" + _infoConfigurationFields + "\n"
                  + " Found:\n" + _existingConfigurationFields);
        }
        // email is the only key column. port is the only nullable INTEGER column, while
        // notification and expandedInList must be non-null.
        final HashMap<String, TableInfo.Column> _columnsEmailAccounts = new HashMap<String, TableInfo.Column>(10);
        _columnsEmailAccounts.put("email", new TableInfo.Column("email", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAccounts.put("mode", new TableInfo.Column("mode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAccounts.put("server", new TableInfo.Column("server", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAccounts.put("port", new TableInfo.Column("port", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAccounts.put("securityProtocol", new TableInfo.Column("securityProtocol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAccounts.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAccounts.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAccounts.put("identity", new TableInfo.Column("identity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAccounts.put("notification", new TableInfo.Column("notification", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailAccounts.put("expandedInList", new TableInfo.Column("expandedInList", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmailAccounts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmailAccounts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmailAccounts = new TableInfo("email_accounts", _columnsEmailAccounts, _foreignKeysEmailAccounts, _indicesEmailAccounts);
        final TableInfo _existingEmailAccounts = TableInfo.read(db, "email_accounts");
        if (!_infoEmailAccounts.equals(_existingEmailAccounts)) {
          return new RoomOpenHelper.ValidationResult(false, "email_accounts(de.zendedex.app.base.database.model.email.EmailAccount).\n"
                  + " Expected:\n" + _infoEmailAccounts + "\n"
                  + " Found:\n" + _existingEmailAccounts);
        }
        // Positions 1, 2 and 3 on src, account and id give the key in that order. TableInfo
        // compares key positions, so reordering PRIMARY KEY(...) in the CREATE statement without
        // changing these numbers fails validation. has_children and hidden are the only nullable
        // INTEGER columns.
        final HashMap<String, TableInfo.Column> _columnsEmailFolders = new HashMap<String, TableInfo.Column>(20);
        _columnsEmailFolders.put("src", new TableInfo.Column("src", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailFolders.put("account", new TableInfo.Column("account", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailFolders.put("id", new TableInfo.Column("id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailFolders.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailFolders.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailFolders.put("full_name", new TableInfo.Column("full_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailFolders.put("most_recent_uuid", new TableInfo.Column("most_recent_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailFolders.put("has_children", new TableInfo.Column("has_children", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailFolders.put("all", new TableInfo.Column("all", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailFolders.put("archive", new TableInfo.Column("archive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailFolders.put("drafts", new TableInfo.Column("drafts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailFolders.put("flagged", new TableInfo.Column("flagged", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailFolders.put("junk", new TableInfo.Column("junk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailFolders.put("sent", new TableInfo.Column("sent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailFolders.put("trash", new TableInfo.Column("trash", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailFolders.put("noselect", new TableInfo.Column("noselect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailFolders.put("hidden", new TableInfo.Column("hidden", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailFolders.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailFolders.put("inbox", new TableInfo.Column("inbox", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailFolders.put("inboxArchive", new TableInfo.Column("inboxArchive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmailFolders = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmailFolders = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmailFolders = new TableInfo("email_folders", _columnsEmailFolders, _foreignKeysEmailFolders, _indicesEmailFolders);
        final TableInfo _existingEmailFolders = TableInfo.read(db, "email_folders");
        if (!_infoEmailFolders.equals(_existingEmailFolders)) {
          return new RoomOpenHelper.ValidationResult(false, "email_folders(de.zendedex.app.base.database.model.email.EmailFolder).\n"
                  + " Expected:\n" + _infoEmailFolders + "\n"
                  + " Found:\n" + _existingEmailFolders);
        }
        // Worked example of key positions: src is 1, account 2, folder 3 and id 4. folderId,
        // declared between account and folder, gets 0 because it is not part of PRIMARY KEY(src,
        // account, folder, id). The table has 23 columns in all.
        final HashMap<String, TableInfo.Column> _columnsEmailEmails = new HashMap<String, TableInfo.Column>(23);
        _columnsEmailEmails.put("src", new TableInfo.Column("src", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailEmails.put("account", new TableInfo.Column("account", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailEmails.put("folderId", new TableInfo.Column("folderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailEmails.put("folder", new TableInfo.Column("folder", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailEmails.put("id", new TableInfo.Column("id", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailEmails.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailEmails.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailEmails.put("reply", new TableInfo.Column("reply", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailEmails.put("forward", new TableInfo.Column("forward", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailEmails.put("flag", new TableInfo.Column("flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailEmails.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailEmails.put("attachment", new TableInfo.Column("attachment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailEmails.put("from", new TableInfo.Column("from", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailEmails.put("subject", new TableInfo.Column("subject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailEmails.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailEmails.put("previewBody", new TableInfo.Column("previewBody", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailEmails.put("htmlBody", new TableInfo.Column("htmlBody", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailEmails.put("mimeType", new TableInfo.Column("mimeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailEmails.put("to", new TableInfo.Column("to", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailEmails.put("cc", new TableInfo.Column("cc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailEmails.put("bcc", new TableInfo.Column("bcc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailEmails.put("attachments", new TableInfo.Column("attachments", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailEmails.put("portalResponseType", new TableInfo.Column("portalResponseType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmailEmails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmailEmails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmailEmails = new TableInfo("email_emails", _columnsEmailEmails, _foreignKeysEmailEmails, _indicesEmailEmails);
        final TableInfo _existingEmailEmails = TableInfo.read(db, "email_emails");
        if (!_infoEmailEmails.equals(_existingEmailEmails)) {
          return new RoomOpenHelper.ValidationResult(false, "email_emails(de.zendedex.app.base.database.model.email.Email).\n"
                  + " Expected:\n" + _infoEmailEmails + "\n"
                  + " Found:\n" + _existingEmailEmails);
        }
        // account is at position 1 and folder at 2, with a required updatetime. Together they
        // allow one row per account and folder.
        final HashMap<String, TableInfo.Column> _columnsEmailUpdates = new HashMap<String, TableInfo.Column>(3);
        _columnsEmailUpdates.put("account", new TableInfo.Column("account", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailUpdates.put("folder", new TableInfo.Column("folder", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailUpdates.put("updatetime", new TableInfo.Column("updatetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmailUpdates = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmailUpdates = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmailUpdates = new TableInfo("email_updates", _columnsEmailUpdates, _foreignKeysEmailUpdates, _indicesEmailUpdates);
        final TableInfo _existingEmailUpdates = TableInfo.read(db, "email_updates");
        if (!_infoEmailUpdates.equals(_existingEmailUpdates)) {
          return new RoomOpenHelper.ValidationResult(false, "email_updates(de.zendedex.app.base.database.model.email.EmailUpdate).\n"
                  + " Expected:\n" + _infoEmailUpdates + "\n"
                  + " Found:\n" + _existingEmailUpdates);
        }
        // Of the 25 columns only id (key position 1), emailidentity and timestamp are marked
        // non-null. hasPdfTemplates, isReply and isForward are nullable INTEGER columns, as in the
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsEmailMessageCompose = new HashMap<String, TableInfo.Column>(25);
        _columnsEmailMessageCompose.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailMessageCompose.put("emailidentity", new TableInfo.Column("emailidentity", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailMessageCompose.put("subject", new TableInfo.Column("subject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailMessageCompose.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailMessageCompose.put("templateid", new TableInfo.Column("templateid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailMessageCompose.put("receiver", new TableInfo.Column("receiver", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailMessageCompose.put("cc", new TableInfo.Column("cc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailMessageCompose.put("bcc", new TableInfo.Column("bcc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailMessageCompose.put("pdfexposeidentifiers", new TableInfo.Column("pdfexposeidentifiers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailMessageCompose.put("pdfletterids", new TableInfo.Column("pdfletterids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailMessageCompose.put("pdfformids", new TableInfo.Column("pdfformids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailMessageCompose.put("webexposeids", new TableInfo.Column("webexposeids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailMessageCompose.put("estateids", new TableInfo.Column("estateids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailMessageCompose.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailMessageCompose.put("onlineattachmentids", new TableInfo.Column("onlineattachmentids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailMessageCompose.put("signatureId", new TableInfo.Column("signatureId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailMessageCompose.put("hasPdfTemplates", new TableInfo.Column("hasPdfTemplates", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailMessageCompose.put("originalEmailIdentity", new TableInfo.Column("originalEmailIdentity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailMessageCompose.put("isReply", new TableInfo.Column("isReply", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailMessageCompose.put("isForward", new TableInfo.Column("isForward", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailMessageCompose.put("messageId", new TableInfo.Column("messageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailMessageCompose.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailMessageCompose.put("folder", new TableInfo.Column("folder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailMessageCompose.put("replyString", new TableInfo.Column("replyString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailMessageCompose.put("attachmentTitles", new TableInfo.Column("attachmentTitles", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmailMessageCompose = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmailMessageCompose = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmailMessageCompose = new TableInfo("email_message_compose", _columnsEmailMessageCompose, _foreignKeysEmailMessageCompose, _indicesEmailMessageCompose);
        final TableInfo _existingEmailMessageCompose = TableInfo.read(db, "email_message_compose");
        if (!_infoEmailMessageCompose.equals(_existingEmailMessageCompose)) {
          return new RoomOpenHelper.ValidationResult(false, "email_message_compose(de.zendedex.app.base.database.model.email.EmailMessageCompose).\n"
                  + " Expected:\n" + _infoEmailMessageCompose + "\n"
                  + " Found:\n" + _existingEmailMessageCompose);
        }
        // Every column except the key id is nullable, including the INTEGER columns ismainlanguage
        // and ishtml.
        final HashMap<String, TableInfo.Column> _columnsEmailTemplates = new HashMap<String, TableInfo.Column>(9);
        _columnsEmailTemplates.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTemplates.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTemplates.put("subject", new TableInfo.Column("subject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTemplates.put("folder", new TableInfo.Column("folder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTemplates.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTemplates.put("subid", new TableInfo.Column("subid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTemplates.put("ismainlanguage", new TableInfo.Column("ismainlanguage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTemplates.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTemplates.put("ishtml", new TableInfo.Column("ishtml", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmailTemplates = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmailTemplates = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmailTemplates = new TableInfo("email_templates", _columnsEmailTemplates, _foreignKeysEmailTemplates, _indicesEmailTemplates);
        final TableInfo _existingEmailTemplates = TableInfo.read(db, "email_templates");
        if (!_infoEmailTemplates.equals(_existingEmailTemplates)) {
          return new RoomOpenHelper.ValidationResult(false, "email_templates(de.zendedex.app.base.database.model.email.EmailTemplate).\n"
                  + " Expected:\n" + _infoEmailTemplates + "\n"
                  + " Found:\n" + _existingEmailTemplates);
        }
        // account is at position 1 and path at 2. inbox, count and unread must all be non-null
        // integers.
        final HashMap<String, TableInfo.Column> _columnsEmailMessageCount = new HashMap<String, TableInfo.Column>(5);
        _columnsEmailMessageCount.put("account", new TableInfo.Column("account", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailMessageCount.put("path", new TableInfo.Column("path", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailMessageCount.put("inbox", new TableInfo.Column("inbox", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailMessageCount.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailMessageCount.put("unread", new TableInfo.Column("unread", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmailMessageCount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmailMessageCount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmailMessageCount = new TableInfo("email_message_count", _columnsEmailMessageCount, _foreignKeysEmailMessageCount, _indicesEmailMessageCount);
        final TableInfo _existingEmailMessageCount = TableInfo.read(db, "email_message_count");
        if (!_infoEmailMessageCount.equals(_existingEmailMessageCount)) {
          return new RoomOpenHelper.ValidationResult(false, "email_message_count(de.zendedex.app.base.database.model.email.EmailMessageCount).\n"
                  + " Expected:\n" + _infoEmailMessageCount + "\n"
                  + " Found:\n" + _existingEmailMessageCount);
        }
        // The column is registered under its plain name index. The backticks in createAllTables
        // are only SQL quoting and are not part of the name TableInfo.read reports.
        final HashMap<String, TableInfo.Column> _columnsEmailPortalTemplates = new HashMap<String, TableInfo.Column>(9);
        _columnsEmailPortalTemplates.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailPortalTemplates.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailPortalTemplates.put("mail_id", new TableInfo.Column("mail_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailPortalTemplates.put("mail_title", new TableInfo.Column("mail_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailPortalTemplates.put("mail_subject", new TableInfo.Column("mail_subject", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailPortalTemplates.put("mail_folder", new TableInfo.Column("mail_folder", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailPortalTemplates.put("pdf_id", new TableInfo.Column("pdf_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailPortalTemplates.put("pdf_title", new TableInfo.Column("pdf_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailPortalTemplates.put("synctime", new TableInfo.Column("synctime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmailPortalTemplates = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmailPortalTemplates = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmailPortalTemplates = new TableInfo("email_portal_templates", _columnsEmailPortalTemplates, _foreignKeysEmailPortalTemplates, _indicesEmailPortalTemplates);
        final TableInfo _existingEmailPortalTemplates = TableInfo.read(db, "email_portal_templates");
        if (!_infoEmailPortalTemplates.equals(_existingEmailPortalTemplates)) {
          return new RoomOpenHelper.ValidationResult(false, "email_portal_templates(de.zendedex.app.base.database.model.email.EmailPortalTemplate).\n"
                  + " Expected:\n" + _infoEmailPortalTemplates + "\n"
                  + " Found:\n" + _existingEmailPortalTemplates);
        }
        // userId is at position 1 and messageId at 2. readStatus is the only nullable column among
        // the thirteen.
        final HashMap<String, TableInfo.Column> _columnsMessengerMessage = new HashMap<String, TableInfo.Column>(13);
        _columnsMessengerMessage.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessengerMessage.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessengerMessage.put("senderId", new TableInfo.Column("senderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessengerMessage.put("receiverId", new TableInfo.Column("receiverId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessengerMessage.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessengerMessage.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessengerMessage.put("sending", new TableInfo.Column("sending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessengerMessage.put("local", new TableInfo.Column("local", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessengerMessage.put("error", new TableInfo.Column("error", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessengerMessage.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessengerMessage.put("timestampMillis", new TableInfo.Column("timestampMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessengerMessage.put("synctime", new TableInfo.Column("synctime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessengerMessage.put("readStatus", new TableInfo.Column("readStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessengerMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessengerMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessengerMessage = new TableInfo("messenger_message", _columnsMessengerMessage, _foreignKeysMessengerMessage, _indicesMessengerMessage);
        final TableInfo _existingMessengerMessage = TableInfo.read(db, "messenger_message");
        if (!_infoMessengerMessage.equals(_existingMessengerMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "messenger_message(de.zendedex.app.base.database.model.messenger.MessengerMessage).\n"
                  + " Expected:\n" + _infoMessengerMessage + "\n"
                  + " Found:\n" + _existingMessengerMessage);
        }
        // online, confirmed, lastMessage, lastInteraction and profilePictureUrl may be null.
        // isRoom, unread and synctime are required.
        final HashMap<String, TableInfo.Column> _columnsMessengerUser = new HashMap<String, TableInfo.Column>(10);
        _columnsMessengerUser.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessengerUser.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessengerUser.put("online", new TableInfo.Column("online", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessengerUser.put("confirmed", new TableInfo.Column("confirmed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessengerUser.put("lastMessage", new TableInfo.Column("lastMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessengerUser.put("lastInteraction", new TableInfo.Column("lastInteraction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessengerUser.put("profilePictureUrl", new TableInfo.Column("profilePictureUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessengerUser.put("isRoom", new TableInfo.Column("isRoom", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessengerUser.put("unread", new TableInfo.Column("unread", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessengerUser.put("synctime", new TableInfo.Column("synctime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessengerUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessengerUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessengerUser = new TableInfo("messenger_user", _columnsMessengerUser, _foreignKeysMessengerUser, _indicesMessengerUser);
        final TableInfo _existingMessengerUser = TableInfo.read(db, "messenger_user");
        if (!_infoMessengerUser.equals(_existingMessengerUser)) {
          return new RoomOpenHelper.ValidationResult(false, "messenger_user(de.zendedex.app.base.database.model.messenger.MessengerUser).\n"
                  + " Expected:\n" + _infoMessengerUser + "\n"
                  + " Found:\n" + _existingMessengerUser);
        }
        // Keyed by id, and date is the only nullable column, so a last-online row can exist
        // without a known date.
        final HashMap<String, TableInfo.Column> _columnsMessengerLastOnline = new HashMap<String, TableInfo.Column>(3);
        _columnsMessengerLastOnline.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessengerLastOnline.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessengerLastOnline.put("synctime", new TableInfo.Column("synctime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessengerLastOnline = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessengerLastOnline = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessengerLastOnline = new TableInfo("messenger_last_online", _columnsMessengerLastOnline, _foreignKeysMessengerLastOnline, _indicesMessengerLastOnline);
        final TableInfo _existingMessengerLastOnline = TableInfo.read(db, "messenger_last_online");
        if (!_infoMessengerLastOnline.equals(_existingMessengerLastOnline)) {
          return new RoomOpenHelper.ValidationResult(false, "messenger_last_online(de.zendedex.app.base.database.model.messenger.MessengerUserLastOnline).\n"
                  + " Expected:\n" + _infoMessengerLastOnline + "\n"
                  + " Found:\n" + _existingMessengerLastOnline);
        }
        // messenger_room_member is keyed by userId alone, so there is one row per user, with name
        // and synctime required.
        final HashMap<String, TableInfo.Column> _columnsMessengerRoomMember = new HashMap<String, TableInfo.Column>(3);
        _columnsMessengerRoomMember.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessengerRoomMember.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessengerRoomMember.put("synctime", new TableInfo.Column("synctime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessengerRoomMember = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessengerRoomMember = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessengerRoomMember = new TableInfo("messenger_room_member", _columnsMessengerRoomMember, _foreignKeysMessengerRoomMember, _indicesMessengerRoomMember);
        final TableInfo _existingMessengerRoomMember = TableInfo.read(db, "messenger_room_member");
        if (!_infoMessengerRoomMember.equals(_existingMessengerRoomMember)) {
          return new RoomOpenHelper.ValidationResult(false, "messenger_room_member(de.zendedex.app.base.database.model.messenger.MessengerRoomMember).\n"
                  + " Expected:\n" + _infoMessengerRoomMember + "\n"
                  + " Found:\n" + _existingMessengerRoomMember);
        }
        // Only the key, timestamp and attachmentType are non-null. The `exists` and count integers
        // may be null.
        final HashMap<String, TableInfo.Column> _columnsEmailRemoteAttachment = new HashMap<String, TableInfo.Column>(10);
        _columnsEmailRemoteAttachment.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailRemoteAttachment.put("folder", new TableInfo.Column("folder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailRemoteAttachment.put("filetitle", new TableInfo.Column("filetitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailRemoteAttachment.put("filename", new TableInfo.Column("filename", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailRemoteAttachment.put("filesize", new TableInfo.Column("filesize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailRemoteAttachment.put("exists", new TableInfo.Column("exists", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailRemoteAttachment.put("count", new TableInfo.Column("count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailRemoteAttachment.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailRemoteAttachment.put("isPdf", new TableInfo.Column("isPdf", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailRemoteAttachment.put("attachmentType", new TableInfo.Column("attachmentType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmailRemoteAttachment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmailRemoteAttachment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmailRemoteAttachment = new TableInfo("email_remote_attachment", _columnsEmailRemoteAttachment, _foreignKeysEmailRemoteAttachment, _indicesEmailRemoteAttachment);
        final TableInfo _existingEmailRemoteAttachment = TableInfo.read(db, "email_remote_attachment");
        if (!_infoEmailRemoteAttachment.equals(_existingEmailRemoteAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "email_remote_attachment(de.zendedex.app.base.database.model.email.EmailRemoteAttachment).\n"
                  + " Expected:\n" + _infoEmailRemoteAttachment + "\n"
                  + " Found:\n" + _existingEmailRemoteAttachment);
        }
        // thumbnail, bitmap and file are expected with BLOB affinity. Declaring any of them as
        // TEXT or INTEGER in the CREATE statement would fail validation.
        final HashMap<String, TableInfo.Column> _columnsLocalPhoto = new HashMap<String, TableInfo.Column>(13);
        _columnsLocalPhoto.put("photoId", new TableInfo.Column("photoId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalPhoto.put("emailId", new TableInfo.Column("emailId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalPhoto.put("thumbnail", new TableInfo.Column("thumbnail", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalPhoto.put("bitmap", new TableInfo.Column("bitmap", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalPhoto.put("file", new TableInfo.Column("file", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalPhoto.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalPhoto.put("filepath", new TableInfo.Column("filepath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalPhoto.put("filesize", new TableInfo.Column("filesize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalPhoto.put("syncing", new TableInfo.Column("syncing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalPhoto.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalPhoto.put("cacheFileUuid", new TableInfo.Column("cacheFileUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalPhoto.put("tempId", new TableInfo.Column("tempId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalPhoto.put("connectedToFile", new TableInfo.Column("connectedToFile", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalPhoto = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalPhoto = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalPhoto = new TableInfo("local_photo", _columnsLocalPhoto, _foreignKeysLocalPhoto, _indicesLocalPhoto);
        final TableInfo _existingLocalPhoto = TableInfo.read(db, "local_photo");
        if (!_infoLocalPhoto.equals(_existingLocalPhoto)) {
          return new RoomOpenHelper.ValidationResult(false, "local_photo(de.zendedex.app.base.model.LocalPhoto).\n"
                  + " Expected:\n" + _infoLocalPhoto + "\n"
                  + " Found:\n" + _existingLocalPhoto);
        }
        // roomId is the key, and members and synctime are also required, so every room row carries
        // a member text.
        final HashMap<String, TableInfo.Column> _columnsMessengerRoomMembers = new HashMap<String, TableInfo.Column>(3);
        _columnsMessengerRoomMembers.put("roomId", new TableInfo.Column("roomId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessengerRoomMembers.put("members", new TableInfo.Column("members", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessengerRoomMembers.put("synctime", new TableInfo.Column("synctime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessengerRoomMembers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessengerRoomMembers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessengerRoomMembers = new TableInfo("messenger_room_members", _columnsMessengerRoomMembers, _foreignKeysMessengerRoomMembers, _indicesMessengerRoomMembers);
        final TableInfo _existingMessengerRoomMembers = TableInfo.read(db, "messenger_room_members");
        if (!_infoMessengerRoomMembers.equals(_existingMessengerRoomMembers)) {
          return new RoomOpenHelper.ValidationResult(false, "messenger_room_members(de.zendedex.app.base.database.model.messenger.MessengerRoomMembers).\n"
                  + " Expected:\n" + _infoMessengerRoomMembers + "\n"
                  + " Found:\n" + _existingMessengerRoomMembers);
        }
        // Twelve of the 34 columns are non-null: id, the three start and three end
        // representations, ganztags, rp_flag, abgesagt, private_appointment and art.
        // private_appointment is TEXT even though it is required.
        final HashMap<String, TableInfo.Column> _columnsAppointments = new HashMap<String, TableInfo.Column>(34);
        _columnsAppointments.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointments.put("start_date", new TableInfo.Column("start_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointments.put("end_date", new TableInfo.Column("end_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointments.put("start_date_ms", new TableInfo.Column("start_date_ms", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointments.put("end_date_ms", new TableInfo.Column("end_date_ms", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointments.put("start_dt", new TableInfo.Column("start_dt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointments.put("end_dt", new TableInfo.Column("end_dt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointments.put("ganztags", new TableInfo.Column("ganztags", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointments.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointments.put("rp_flag", new TableInfo.Column("rp_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointments.put("assignedaddressids", new TableInfo.Column("assignedaddressids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointments.put("assignedobjectids", new TableInfo.Column("assignedobjectids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointments.put("abgesagt", new TableInfo.Column("abgesagt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointments.put("private_appointment", new TableInfo.Column("private_appointment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointments.put("erinnerung", new TableInfo.Column("erinnerung", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointments.put("art", new TableInfo.Column("art", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointments.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointments.put("ort", new TableInfo.Column("ort", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointments.put("von", new TableInfo.Column("von", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointments.put("fuer", new TableInfo.Column("fuer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointments.put("groups", new TableInfo.Column("groups", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointments.put("ressourcenWithID", new TableInfo.Column("ressourcenWithID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointments.put("rp_type", new TableInfo.Column("rp_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointments.put("rp_tage", new TableInfo.Column("rp_tage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointments.put("rp_exception", new TableInfo.Column("rp_exception", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointments.put("rp_beginn_datum", new TableInfo.Column("rp_beginn_datum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointments.put("rp_ende_datum", new TableInfo.Column("rp_ende_datum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointments.put("transitTime", new TableInfo.Column("transitTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointments.put("transitTimePre", new TableInfo.Column("transitTimePre", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointments.put("transitTimePost", new TableInfo.Column("transitTimePost", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointments.put("userids", new TableInfo.Column("userids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointments.put("addresses", new TableInfo.Column("addresses", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointments.put("confirmationStatus", new TableInfo.Column("confirmationStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppointments.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppointments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppointments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppointments = new TableInfo("appointments", _columnsAppointments, _foreignKeysAppointments, _indicesAppointments);
        final TableInfo _existingAppointments = TableInfo.read(db, "appointments");
        if (!_infoAppointments.equals(_existingAppointments)) {
          return new RoomOpenHelper.ValidationResult(false, "appointments(de.zendedex.app.base.database.model.dashboard.Appointment).\n"
                  + " Expected:\n" + _infoAppointments + "\n"
                  + " Found:\n" + _existingAppointments);
        }
        // id is at position 1 and templateid at 2, and both are required. The same id can
        // therefore appear once per template.
        final HashMap<String, TableInfo.Column> _columnsEmailTemplateAttachment = new HashMap<String, TableInfo.Column>(7);
        _columnsEmailTemplateAttachment.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTemplateAttachment.put("templateid", new TableInfo.Column("templateid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTemplateAttachment.put("filetitle", new TableInfo.Column("filetitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTemplateAttachment.put("filesize", new TableInfo.Column("filesize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTemplateAttachment.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTemplateAttachment.put("attachment_type", new TableInfo.Column("attachment_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTemplateAttachment.put("identifier", new TableInfo.Column("identifier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmailTemplateAttachment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmailTemplateAttachment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmailTemplateAttachment = new TableInfo("email_template_attachment", _columnsEmailTemplateAttachment, _foreignKeysEmailTemplateAttachment, _indicesEmailTemplateAttachment);
        final TableInfo _existingEmailTemplateAttachment = TableInfo.read(db, "email_template_attachment");
        if (!_infoEmailTemplateAttachment.equals(_existingEmailTemplateAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "email_template_attachment(de.zendedex.app.base.database.model.email.EmailTemplateAttachment).\n"
                  + " Expected:\n" + _infoEmailTemplateAttachment + "\n"
                  + " Found:\n" + _existingEmailTemplateAttachment);
        }
        // meetingUrl is the only nullable column, and id is a required INTEGER key.
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(6);
        _columnsUsers.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("firstname", new TableInfo.Column("firstname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("lastname", new TableInfo.Column("lastname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("meetingUrl", new TableInfo.Column("meetingUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final TableInfo _existingUsers = TableInfo.read(db, "users");
        if (!_infoUsers.equals(_existingUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "users(de.zendedex.app.base.database.model.User).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        // All three columns of groups are required, including the TEXT userIds that holds the
        // members.
        final HashMap<String, TableInfo.Column> _columnsGroups = new HashMap<String, TableInfo.Column>(3);
        _columnsGroups.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroups.put("userIds", new TableInfo.Column("userIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroups = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroups = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroups = new TableInfo("groups", _columnsGroups, _foreignKeysGroups, _indicesGroups);
        final TableInfo _existingGroups = TableInfo.read(db, "groups");
        if (!_infoGroups.equals(_existingGroups)) {
          return new RoomOpenHelper.ValidationResult(false, "groups(de.zendedex.app.base.database.model.Group).\n"
                  + " Expected:\n" + _infoGroups + "\n"
                  + " Found:\n" + _existingGroups);
        }
        // id and name are required. type, default_value and field_values may be null.
        final HashMap<String, TableInfo.Column> _columnsAddressCompletionFields = new HashMap<String, TableInfo.Column>(5);
        _columnsAddressCompletionFields.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddressCompletionFields.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddressCompletionFields.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddressCompletionFields.put("default_value", new TableInfo.Column("default_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAddressCompletionFields.put("field_values", new TableInfo.Column("field_values", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAddressCompletionFields = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAddressCompletionFields = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAddressCompletionFields = new TableInfo("address_completion_fields", _columnsAddressCompletionFields, _foreignKeysAddressCompletionFields, _indicesAddressCompletionFields);
        final TableInfo _existingAddressCompletionFields = TableInfo.read(db, "address_completion_fields");
        if (!_infoAddressCompletionFields.equals(_existingAddressCompletionFields)) {
          return new RoomOpenHelper.ValidationResult(false, "address_completion_fields(de.zendedex.app.base.database.model.AddressCompletionField).\n"
                  + " Expected:\n" + _infoAddressCompletionFields + "\n"
                  + " Found:\n" + _existingAddressCompletionFields);
        }
        // type is at position 1, parent at 2 and id at 3, and isDefault and sort must be non-null
        // integers.
        final HashMap<String, TableInfo.Column> _columnsEstateConfigurationCategories = new HashMap<String, TableInfo.Column>(6);
        _columnsEstateConfigurationCategories.put("type", new TableInfo.Column("type", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstateConfigurationCategories.put("parent", new TableInfo.Column("parent", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstateConfigurationCategories.put("id", new TableInfo.Column("id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstateConfigurationCategories.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstateConfigurationCategories.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstateConfigurationCategories.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEstateConfigurationCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEstateConfigurationCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEstateConfigurationCategories = new TableInfo("estate_configuration_categories", _columnsEstateConfigurationCategories, _foreignKeysEstateConfigurationCategories, _indicesEstateConfigurationCategories);
        final TableInfo _existingEstateConfigurationCategories = TableInfo.read(db, "estate_configuration_categories");
        if (!_infoEstateConfigurationCategories.equals(_existingEstateConfigurationCategories)) {
          return new RoomOpenHelper.ValidationResult(false, "estate_configuration_categories(de.zendedex.app.base.database.model.estate.configuration.EstateConfigurationCategory).\n"
                  + " Expected:\n" + _infoEstateConfigurationCategories + "\n"
                  + " Found:\n" + _existingEstateConfigurationCategories);
        }
        // id, name and the sort integer are all required.
        final HashMap<String, TableInfo.Column> _columnsEstateConfigurationGroups = new HashMap<String, TableInfo.Column>(3);
        _columnsEstateConfigurationGroups.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstateConfigurationGroups.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstateConfigurationGroups.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEstateConfigurationGroups = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEstateConfigurationGroups = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEstateConfigurationGroups = new TableInfo("estate_configuration_groups", _columnsEstateConfigurationGroups, _foreignKeysEstateConfigurationGroups, _indicesEstateConfigurationGroups);
        final TableInfo _existingEstateConfigurationGroups = TableInfo.read(db, "estate_configuration_groups");
        if (!_infoEstateConfigurationGroups.equals(_existingEstateConfigurationGroups)) {
          return new RoomOpenHelper.ValidationResult(false, "estate_configuration_groups(de.zendedex.app.base.database.model.estate.configuration.EstateConfigurationGroup).\n"
                  + " Expected:\n" + _infoEstateConfigurationGroups + "\n"
                  + " Found:\n" + _existingEstateConfigurationGroups);
        }
        // groupId is at position 1 and id at 2. characterLimit is a nullable INTEGER, while sort
        // and isGeoField are required.
        final HashMap<String, TableInfo.Column> _columnsEstateConfigurationFields = new HashMap<String, TableInfo.Column>(12);
        _columnsEstateConfigurationFields.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstateConfigurationFields.put("id", new TableInfo.Column("id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstateConfigurationFields.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstateConfigurationFields.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstateConfigurationFields.put("values", new TableInfo.Column("values", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstateConfigurationFields.put("defaultValue", new TableInfo.Column("defaultValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstateConfigurationFields.put("objektArt", new TableInfo.Column("objektArt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstateConfigurationFields.put("vermarktungsArt", new TableInfo.Column("vermarktungsArt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstateConfigurationFields.put("nutzungsArt", new TableInfo.Column("nutzungsArt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstateConfigurationFields.put("characterLimit", new TableInfo.Column("characterLimit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstateConfigurationFields.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstateConfigurationFields.put("isGeoField", new TableInfo.Column("isGeoField", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEstateConfigurationFields = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEstateConfigurationFields = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEstateConfigurationFields = new TableInfo("estate_configuration_fields", _columnsEstateConfigurationFields, _foreignKeysEstateConfigurationFields, _indicesEstateConfigurationFields);
        final TableInfo _existingEstateConfigurationFields = TableInfo.read(db, "estate_configuration_fields");
        if (!_infoEstateConfigurationFields.equals(_existingEstateConfigurationFields)) {
          return new RoomOpenHelper.ValidationResult(false, "estate_configuration_fields(de.zendedex.app.base.database.model.estate.configuration.EstateConfigurationField).\n"
                  + " Expected:\n" + _infoEstateConfigurationFields + "\n"
                  + " Found:\n" + _existingEstateConfigurationFields);
        }
        // timestamp is TEXT here, unlike the INTEGER timestamp of configuration_user and several
        // email tables. Affinity is compared, so changing the type on only one side breaks
        // validation.
        final HashMap<String, TableInfo.Column> _columnsEstateConfigurationStatus = new HashMap<String, TableInfo.Column>(5);
        _columnsEstateConfigurationStatus.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstateConfigurationStatus.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstateConfigurationStatus.put("categories", new TableInfo.Column("categories", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstateConfigurationStatus.put("fields", new TableInfo.Column("fields", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstateConfigurationStatus.put("groups", new TableInfo.Column("groups", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEstateConfigurationStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEstateConfigurationStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEstateConfigurationStatus = new TableInfo("estate_configuration_status", _columnsEstateConfigurationStatus, _foreignKeysEstateConfigurationStatus, _indicesEstateConfigurationStatus);
        final TableInfo _existingEstateConfigurationStatus = TableInfo.read(db, "estate_configuration_status");
        if (!_infoEstateConfigurationStatus.equals(_existingEstateConfigurationStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "estate_configuration_status(de.zendedex.app.base.database.model.estate.configuration.EstateConfigurationStatus).\n"
                  + " Expected:\n" + _infoEstateConfigurationStatus + "\n"
                  + " Found:\n" + _existingEstateConfigurationStatus);
        }
        // This table matches email_templates column for column and adds a nullable filesize and a
        // required INTEGER timestamp, for eleven columns in all.
        final HashMap<String, TableInfo.Column> _columnsEmailTemplatesLastSelected = new HashMap<String, TableInfo.Column>(11);
        _columnsEmailTemplatesLastSelected.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTemplatesLastSelected.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTemplatesLastSelected.put("subject", new TableInfo.Column("subject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTemplatesLastSelected.put("folder", new TableInfo.Column("folder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTemplatesLastSelected.put("filesize", new TableInfo.Column("filesize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTemplatesLastSelected.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTemplatesLastSelected.put("subid", new TableInfo.Column("subid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTemplatesLastSelected.put("ismainlanguage", new TableInfo.Column("ismainlanguage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTemplatesLastSelected.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTemplatesLastSelected.put("ishtml", new TableInfo.Column("ishtml", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmailTemplatesLastSelected.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmailTemplatesLastSelected = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmailTemplatesLastSelected = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmailTemplatesLastSelected = new TableInfo("email_templates_last_selected", _columnsEmailTemplatesLastSelected, _foreignKeysEmailTemplatesLastSelected, _indicesEmailTemplatesLastSelected);
        final TableInfo _existingEmailTemplatesLastSelected = TableInfo.read(db, "email_templates_last_selected");
        if (!_infoEmailTemplatesLastSelected.equals(_existingEmailTemplatesLastSelected)) {
          return new RoomOpenHelper.ValidationResult(false, "email_templates_last_selected(de.zendedex.app.base.database.model.email.EmailTemplateLastSelected).\n"
                  + " Expected:\n" + _infoEmailTemplatesLastSelected + "\n"
                  + " Found:\n" + _existingEmailTemplatesLastSelected);
        }
        // id is a required INTEGER key, name and scope are required text, and userId and groupId
        // may be null.
        final HashMap<String, TableInfo.Column> _columnsEstateFilter = new HashMap<String, TableInfo.Column>(5);
        _columnsEstateFilter.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstateFilter.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstateFilter.put("scope", new TableInfo.Column("scope", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstateFilter.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstateFilter.put("groupId", new TableInfo.Column("groupId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEstateFilter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEstateFilter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEstateFilter = new TableInfo("estate_filter", _columnsEstateFilter, _foreignKeysEstateFilter, _indicesEstateFilter);
        final TableInfo _existingEstateFilter = TableInfo.read(db, "estate_filter");
        if (!_infoEstateFilter.equals(_existingEstateFilter)) {
          return new RoomOpenHelper.ValidationResult(false, "estate_filter(de.zendedex.app.base.database.model.EstateFilter).\n"
                  + " Expected:\n" + _infoEstateFilter + "\n"
                  + " Found:\n" + _existingEstateFilter);
        }
        // Reached only when all thirty tables matched, and a null message marks success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0e407c7e8a2d384a9de34dda434998c2", "f9b27f79a8f00a36b49681a9a79f0ac4");
    // The file name comes from the builder. A null name, as set by in-memory builders, makes the
    // helper open an in-memory database. The RoomOpenHelper built above is the only callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The builder's sqliteOpenHelperFactory opens the file, so swapping the factory changes how
    // the file is opened while the schema code here stays the same.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Uses double-checked lazy initialization. The read without the lock returns the cached DAO once
  // it exists, and the second check inside the lock stops two threads that both saw null from
  // building two instances.
  @Override
  public OnOfficeDAO dao() {
    if (_onOfficeDAO != null) {
      return _onOfficeDAO;
    } else {
      // All four DAO getters lock on this same database object. First calls to different DAOs
      // therefore briefly wait on each other.
      synchronized(this) {
        if(_onOfficeDAO == null) {
          // The DAO is built with this database, through which it prepares statements, runs
          // transactions and reports changes to the invalidation tracker.
          _onOfficeDAO = new OnOfficeDAO_Impl(this);
        }
        return _onOfficeDAO;
      }
    }
  }

  // Uses the same double-checked pattern as dao(), backed by _emailDAO, so every caller gets the
  // same EmailDAO_Impl for this database instance.
  @Override
  public EmailDAO emailDao() {
    if (_emailDAO != null) {
      return _emailDAO;
    } else {
      synchronized(this) {
        if(_emailDAO == null) {
          _emailDAO = new EmailDAO_Impl(this);
        }
        return _emailDAO;
      }
    }
  }

  // Builds EstateConfigurationDAO_Impl on first use under the shared monitor and returns the
  // cached instance afterwards.
  @Override
  public EstateConfigurationDAO estateConfigurationDAO() {
    if (_estateConfigurationDAO != null) {
      return _estateConfigurationDAO;
    } else {
      synchronized(this) {
        if(_estateConfigurationDAO == null) {
          _estateConfigurationDAO = new EstateConfigurationDAO_Impl(this);
        }
        return _estateConfigurationDAO;
      }
    }
  }

  // No automatic migrations are declared, so the spec map is ignored. Moving from an older version
  // then depends on migrations added on the builder, or on destructive fallback.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  // Returns an empty set, so the builder does not have to receive any AutoMigrationSpec instance.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  // Tells RoomDatabase.init which provided type-converter classes each DAO needs. init checks that
  // the builder supplied an instance of every listed class and fails otherwise. Each DAO
  // implementation reports its own list, and the four entries match the four DAO getters.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(OnOfficeDAO.class, OnOfficeDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(EmailDAO.class, EmailDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessengerDAO.class, MessengerDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(EstateConfigurationDAO.class, EstateConfigurationDAO_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Creates MessengerDAO_Impl on first use under the same monitor as the other getters. Its
  // converter list is already registered in getRequiredTypeConverters.
  @Override
  public MessengerDAO messengerDao() {
    if (_messengerDAO != null) {
      return _messengerDAO;
    } else {
      synchronized(this) {
        if(_messengerDAO == null) {
          _messengerDAO = new MessengerDAO_Impl(this);
        }
        return _messengerDAO;
      }
    }
  }
}
