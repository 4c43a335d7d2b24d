/*
 * A mail error that always passes the text "unknown error", -2 and null to its superclass.
 */
package de.zendedex.app.android.backend.email;


public final class OnOfficeUnknownError extends OnOfficeMailError {
    public OnOfficeUnknownError() {
        super("unknown error", -2, null);
    }
}
