// Stand-in for the maker's Redis client: an in-memory key-value store whose entries expire. A key
// may be a template whose {name} placeholders are filled, in order, from the trailing arguments.
package com.fqgj.base.services.redis;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RedisClient {

    private static final Pattern PLACEHOLDER = Pattern.compile("\\{[^{}]*}");

    private final Map<String, Entry> entries = new ConcurrentHashMap<>();

    /** Stores the value for expireSeconds seconds. */
    public void set(String key, Object value, long expireSeconds, Object... keyArgs) {
        long now = System.currentTimeMillis();
        entries.values().removeIf(entry -> entry.isExpired(now));
        entries.put(fill(key, keyArgs), new Entry(value, now + expireSeconds * 1000L));
    }

    /** The stored value, or null when there is none or it has expired. */
    public Object get(String key, Object... keyArgs) {
        String filled = fill(key, keyArgs);
        Entry entry = entries.get(filled);
        if (entry == null) {
            return null;
        }
        if (entry.isExpired(System.currentTimeMillis())) {
            entries.remove(filled, entry);
            return null;
        }
        return entry.value;
    }

    /** Removes the entry, if there is one. */
    public void del(String key, Object... keyArgs) {
        entries.remove(fill(key, keyArgs));
    }

    private static String fill(String key, Object[] keyArgs) {
        if (keyArgs == null || keyArgs.length == 0) {
            return key;
        }
        Matcher matcher = PLACEHOLDER.matcher(key);
        StringBuffer filled = new StringBuffer();
        int next = 0;
        while (matcher.find() && next < keyArgs.length) {
            matcher.appendReplacement(filled, Matcher.quoteReplacement(String.valueOf(keyArgs[next++])));
        }
        matcher.appendTail(filled);
        return filled.toString();
    }

    private static final class Entry {

        private final Object value;
        private final long expiresAtMillis;

        private Entry(Object value, long expiresAtMillis) {
            this.value = value;
            this.expiresAtMillis = expiresAtMillis;
        }

        private boolean isExpired(long nowMillis) {
            return nowMillis >= expiresAtMillis;
        }
    }
}
