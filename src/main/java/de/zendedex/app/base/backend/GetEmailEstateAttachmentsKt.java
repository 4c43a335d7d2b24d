/*
 * Exposes one public int constant, a list limit of 100.
 */
package de.zendedex.app.base.backend;

import kotlin.Metadata;


public final class GetEmailEstateAttachmentsKt {

    public static final int ESTATE_ATTACHMENT_LIST_LIMIT = 100;
}
