// Stand-in for the maker's logging library: hands out Log instances that write through slf4j.
package com.fqgj.log.factory;

import com.fqgj.log.interfaces.Log;

import org.slf4j.LoggerFactory;

public final class LogFactory {

    private LogFactory() {
    }

    public static Log getLog(Class<?> clazz) {
        return new Slf4jLog(LoggerFactory.getLogger(clazz));
    }

    public static Log getLog(String name) {
        return new Slf4jLog(LoggerFactory.getLogger(name));
    }
}
