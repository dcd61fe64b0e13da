/*
 * Builds the canonical parameter string from a map of text values, used both as a signature source
 * and as a query string.
 */
package com.zenvilix.pay.helpers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Query strings of parameter maps.
 */
public class Tools {

    /**
     * "k1=v1&k2=v2..." over the keys in ascending order, leaving out empty values. With urlEncode
     * the values are URL-encoded as UTF-8.
     */
    public static String createLinkString(Map<String, String> params, boolean urlEncode) {
        List<String> keys = new ArrayList<String>(params.keySet());
        // Keys sort in String natural order, char by char, so upper-case keys come before
        // lower-case ones.
        Collections.sort(keys);
        StringBuilder content = new StringBuilder();
        for (String key : keys) {
            String value = params.get(key);
            // Null and empty values are dropped together with their key, so {"a":"1","b":""} gives
            // "a=1".
            if (StringUtils.isEmpty(value)) {
                continue;
            }
            if (urlEncode) {
                try {
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // Every Java runtime supports UTF-8, so this is not expected to happen.
                    throw new IllegalStateException(e);
                }
            }
            // The separator goes only between kept pairs, so skipped values leave no stray "&".
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(key).append('=').append(value);
        }
        return content.toString();
    }
}
