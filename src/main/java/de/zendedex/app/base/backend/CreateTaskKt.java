/*
 * Exposes one public int constant, TASK_TYPE_ID_TELEPHONE, set to 163.
 */
package de.zendedex.app.base.backend;

import kotlin.Metadata;


public final class CreateTaskKt {

    public static final int TASK_TYPE_ID_TELEPHONE = 163;
}
