package com.zenvilix.pay.util.channel.shaxiaoseng;

import java.util.LinkedHashMap;

/**
 * Form fields of a POST, kept in the order they are put.
 */
public class HttpParams extends LinkedHashMap<String, String> {

    private static final long serialVersionUID = 1L;
}
