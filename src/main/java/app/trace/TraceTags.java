/*
 * Runtime-retained annotation that also holds two implicitly static String tag constants.
 */
package app.trace;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TraceTags {

  String traceTag = "Trace";

  String networkTag = "Network";

}
