/*
 * Exposes one public int constant, a list limit of 100.
 */
package de.zendedex.app.base.backend;

import kotlin.Metadata;


public final class GetEmailAddressAttachmentsKt {

    public static final int EMAIL_ADDRESS_ATTACHMENTS_LIST_LIMIT = 100;
}
