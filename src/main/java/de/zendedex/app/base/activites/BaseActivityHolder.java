/*
 * Declares an empty final class that has no members of its own.
 */
package de.zendedex.app.base.activites;

public final class BaseActivityHolder {
}
