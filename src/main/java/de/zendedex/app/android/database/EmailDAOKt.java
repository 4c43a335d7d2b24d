package de.zendedex.app.android.database;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(mv = {2, 0, 0}, k = 2, xi = 48, d1 = {"\0\u0010\n\0\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0010\b\n\0\"\u000e\u0010\0\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0002\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0003\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0004\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0005\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0006\u001a\u00020\u0007X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\b"}, d2 = {"SQL_FOLDER_UNREAD", "", "SQL_ACCOUNT_UNREAD", "SQL_ACCOUNT_UNREAD_COUNT", "SQL_FOLDER_UNREAD_COUNT", "SQL_SEARCH_QUERY", "MAX_TRANSACTION_SIZE", "", "app_prodRelease"})
public final class EmailDAOKt {
    @NotNull
    private static final String SQL_ACCOUNT_UNREAD = "SELECT account, count(*) unread FROM email_emails WHERE read = 0 GROUP BY account";
    @NotNull
    private static final String SQL_ACCOUNT_UNREAD_COUNT = "SELECT account, sum(unread) unread FROM email_message_count WHERE inbox = 1 GROUP BY account";
    @NotNull
    private static final String SQL_FOLDER_UNREAD = "SELECT account, folder, count(*) unread FROM email_emails WHERE read = 0 GROUP BY account, folder";
    @NotNull
    private static final String SQL_FOLDER_UNREAD_COUNT = "SELECT account, path folder, sum(unread) unread FROM email_message_count GROUP BY account, folder";
    @NotNull
    private static final String SQL_SEARCH_QUERY = "AND (previewBody LIKE :query OR `to` LIKE :query OR `from` LIKE :query OR `bcc` LIKE :query OR `cc` LIKE :query OR `subject` LIKE :query)";
    public static final int MAX_TRANSACTION_SIZE = 900;
}
