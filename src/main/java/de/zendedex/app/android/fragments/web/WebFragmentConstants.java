/*
 * Declares a final class in the web package with no members.
 */
package de.zendedex.app.android.fragments.web;

public final class WebFragmentConstants {
}
