package de.zendedex.app.base.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A task that is executed with arguments and delivers a result.
 *
 * @param <T> Argument type
 * @param <U> Result type
 */
interface CustomAsyncTask<T, Void, U> {
    /**
     * Runs the task with the given arguments.
     */
    void execute(@NonNull T... params);
    /**
     * Receives the result, which may be null.
     */
    void onPostExecute(@Nullable U result);
}
