package de.zendedex.app.android.views.appointments

import java.util.regex.Pattern

/**
 * Matches "A, B (C)": two comma-separated parts that may contain spaces, then a parenthesised
 * token without whitespace.
 */
private val userPattern: Pattern = Pattern.compile("([\\S ]*), ([\\S ]*) \\(([\\S]*)\\)")
