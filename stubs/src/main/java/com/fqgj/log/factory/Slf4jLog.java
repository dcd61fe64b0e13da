// Stand-in for the maker's logging library: the Log that LogFactory hands out, writing to slf4j.
package com.fqgj.log.factory;

import com.fqgj.log.interfaces.Log;

import java.util.function.Supplier;

import org.slf4j.Logger;

class Slf4jLog implements Log {

    private final Logger logger;

    Slf4jLog(Logger logger) {
        this.logger = logger;
    }

    @Override
    public void info(String message, Object... args) {
        logger.info(message, args);
    }

    @Override
    public void info(String message, Supplier<?> eventCode, Object... args) {
        if (!logger.isInfoEnabled()) {
            return;
        }
        Object[] all = new Object[args.length + 1];
        all[0] = eventCode == null ? null : eventCode.get();
        System.arraycopy(args, 0, all, 1, args.length);
        logger.info("[{}] " + message, all);
    }

    @Override
    public void warn(String message, Object... args) {
        logger.warn(message, args);
    }

    @Override
    public void error(String message, Object... args) {
        logger.error(message, args);
    }
}
