/*
 * SQL fragments for unread counts per account and per folder. One pair counts unread email rows,
 * and the other sums the stored counts in email_message_count. A search clause and a batch limit
 * are also kept here.
 */
package de.zendedex.app.android.database;


import org.jetbrains.annotations.NotNull;

public final class EmailDAOKt {
    @NotNull
    private static final String SQL_ACCOUNT_UNREAD = "SELECT account, count(*) unread FROM email_emails WHERE read = 0 GROUP BY account";
    @NotNull
    private static final String SQL_ACCOUNT_UNREAD_COUNT = "SELECT account, sum(unread) unread FROM email_message_count WHERE inbox = 1 GROUP BY account";
    @NotNull
    private static final String SQL_FOLDER_UNREAD = "SELECT account, folder, count(*) unread FROM email_emails WHERE read = 0 GROUP BY account, folder";
    /**
     * Aliases path as folder, so its columns match those of SQL_FOLDER_UNREAD.
     */
    @NotNull
    private static final String SQL_FOLDER_UNREAD_COUNT = "SELECT account, path folder, sum(unread) unread FROM email_message_count GROUP BY account, folder";
    /**
     * Starts with AND, so it must follow an existing WHERE condition. The one :query value is
     * matched with LIKE against six columns, so any % wildcards must be inside the bound value.
     */
    @NotNull
    private static final String SQL_SEARCH_QUERY = "AND (previewBody LIKE :query OR `to` LIKE :query OR `from` LIKE :query OR `bcc` LIKE :query OR `cc` LIKE :query OR `subject` LIKE :query)";
    public static final int MAX_TRANSACTION_SIZE = 900;
}
