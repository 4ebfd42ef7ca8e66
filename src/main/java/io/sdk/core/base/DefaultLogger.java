/*
 * Sends android.util.Log output through a per-instance priority threshold. Each level method
 * checks isLoggable before calling the matching Log method, and the two-argument forms pass a null
 * throwable. log(priority, ...) writes through Log.println, and its forceLog flag skips the check.
 */
package io.sdk.core.base;

import android.util.Log;

public class DefaultLogger implements Logger {
    /**
     * Minimum priority, given as one of the Log constants; the no-argument constructor sets INFO.
     */
    private int level;

    public DefaultLogger(int level) {
        this.level = level;
    }

    public DefaultLogger() {
        this.level = Log.INFO;
    }

    @Override
    public boolean isLoggable(String tag, int level) {
        // A message passes when its priority is at or above the set level, or when the platform
        // allows the tag at that priority. With level INFO, WARN passes at once, while DEBUG
        // depends on Log.isLoggable for the tag.
        return this.level <= level || Log.isLoggable(tag, level);
    }

    @Override
    public int getLogLevel() {
        return this.level;
    }

    @Override
    public void setLogLevel(int level) {
        this.level = level;
    }

    @Override
    public void d(String tag, String text, Throwable throwable) {
        if (this.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, text, throwable);
        }

    }

    @Override
    public void v(String tag, String text, Throwable throwable) {
        if (this.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, text, throwable);
        }

    }

    @Override
    public void i(String tag, String text, Throwable throwable) {
        if (this.isLoggable(tag, Log.INFO)) {
            Log.i(tag, text, throwable);
        }

    }

    @Override
    public void w(String tag, String text, Throwable throwable) {
        if (this.isLoggable(tag, Log.WARN)) {
            Log.w(tag, text, throwable);
        }

    }

    @Override
    public void e(String tag, String text, Throwable throwable) {
        if (this.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, text, throwable);
        }

    }

    @Override
    public void d(String tag, String text) {
        // A null throwable makes these the message-only forms of the three-argument methods.
        this.d(tag, text, null);
    }

    @Override
    public void v(String tag, String text) {
        this.v(tag, text, null);
    }

    @Override
    public void i(String tag, String text) {
        this.i(tag, text, null);
    }

    @Override
    public void w(String tag, String text) {
        this.w(tag, text, null);
    }

    @Override
    public void e(String tag, String text) {
        this.e(tag, text, null);
    }

    @Override
    public void log(int priority, String tag, String text) {
        // This overload passes false, so only callers of the four-argument form can bypass the
        // threshold.
        this.log(priority, tag, text, false);
    }

    @Override
    public void log(int priority, String tag, String text, boolean forceLog) {
        if (forceLog || this.isLoggable(tag, priority)) {
            Log.println(priority, tag, text);
        }

    }
}
