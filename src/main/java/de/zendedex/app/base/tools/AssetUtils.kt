/*
 * Reads a UTF-8 text asset into one string through a line iterator over BufferedReader, appending
 * a newline after each line. A read error ends the loop and returns whatever text was gathered.
 */
package de.zendedex.app.base.tools

import android.content.Context

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.NoSuchElementException

val BufferedReader.lines: Iterator<String>
    get() =
        object : Iterator<String> {

            // The first line is read as soon as the iterator is created, so hasNext only checks
            // the buffered line.
            var line = this@lines.readLine()

            override fun hasNext() = line != null

            override fun next(): String {
                if (line == null) throw NoSuchElementException()
                val ret = line
                line = readLine()
                return ret!!
            }
        }

fun readFromAssets(context: Context, path: String): String? {
    val text = StringBuilder()
    var br: BufferedReader? = null
    try {
        br = BufferedReader(
            InputStreamReader(
                context.assets.open(path), "UTF-8"
            )
        )

        br.lines.forEach { l ->
            text.append(l).append('\n')
        }
    } catch (e: IOException) {
        //return the text read so far
    } finally {
        try {
            br?.close()
        } catch (e: IOException) {
            //ignored
        }
    }

    // An asset that cannot be opened gives an empty string.
    return text.toString()
}
