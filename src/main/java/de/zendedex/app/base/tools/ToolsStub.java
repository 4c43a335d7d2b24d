/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package de.zendedex.app.base.tools;

public final class ToolsStub {
}
