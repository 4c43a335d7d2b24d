/*
 * Dumps the current logcat buffer and returns only the lines that mention this app's process id,
 * one per line.
 */
package de.zendedex.app.android.tools

import android.util.Log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object ReadLogTool {

    private val processId = android.os.Process.myPid().toString()

    fun readLog(filter: String = "V"): String {
        val output = StringBuilder()

        try {
            // -d dumps the buffer and exits instead of streaming, so the read loop ends.
            // "*:$filter" sets the minimum priority for every tag, and V keeps all.
            val cmd = arrayOf("logcat", "*:$filter", "-d", "-v", "threadtime")
            val process = Runtime.getRuntime().exec(cmd)
            val bufferedReader = BufferedReader(InputStreamReader(process.inputStream))

            var line = bufferedReader.readLine()

            while (line != null) {
                // Keeps any line that contains the pid text anywhere in it.
                if (line.contains(processId)) {
                    output.append(line)
                    output.append('\n')
                }
                line = bufferedReader.readLine()
            }
        } catch (e: IOException) {
            // On failure, the lines read so far are still returned, which may be an empty string.
            Log.e("ReadLogTool", "getLog failed", e)
        }

        return output.toString()
    }
}
