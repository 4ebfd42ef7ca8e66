/*
 * Declares the logging contract: a tag-and-level check, a settable threshold, one method per
 * severity with and without a Throwable, and two generic entry points that take the priority
 * explicitly.
 */
package io.sdk.core.base;

/**
 * Logging with a level threshold; levels are android.util.Log priorities.
 */
public interface Logger {
    /**
     * Answers whether a message with this tag at this level passes the current threshold.
     */
    boolean isLoggable(String tag, int level);

    int getLogLevel();

    void setLogLevel(int level);

    void d(String tag, String text, Throwable throwable);

    void v(String tag, String text, Throwable throwable);

    void i(String tag, String text, Throwable throwable);

    void w(String tag, String text, Throwable throwable);

    void e(String tag, String text, Throwable throwable);

    void d(String tag, String text);

    void v(String tag, String text);

    void i(String tag, String text);

    void w(String tag, String text);

    void e(String tag, String text);

    void log(int priority, String tag, String text);

    void log(int priority, String tag, String text, boolean forceLog);
}
