// Stand-in for the maker's logging library: the logger the code writes to. Messages take
// slf4j-style {} placeholders; a trailing Throwable is logged with its stack trace.
package com.fqgj.log.interfaces;

import java.util.function.Supplier;

public interface Log {

    void info(String message, Object... args);

    /**
     * Logs an event: the supplier gives the event's code, which heads the line, and the
     * arguments fill the message's placeholders.
     */
    void info(String message, Supplier<?> eventCode, Object... args);

    void warn(String message, Object... args);

    void error(String message, Object... args);
}
