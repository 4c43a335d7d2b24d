/*
 * Holds two private header strings whose values match the literals in OnOfficeEndpoint's @Headers
 * annotation.
 */
package de.zendedex.app.base.backend;


import org.jetbrains.annotations.NotNull;


public final class OnOfficeEndpointKt {

    @NotNull
    private static final String CONTENT_TYPE_JSON = "content-type: application/json; charset=utf-8";

    @NotNull
    private static final String HEADER_CLOSE_CONNECTION = "Connection: close";
}
