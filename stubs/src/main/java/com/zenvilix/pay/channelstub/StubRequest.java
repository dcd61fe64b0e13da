// Channel stand-in: one request as the handlers see it, and the reply they give.
package com.zenvilix.pay.channelstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class StubRequest {

    private final String method;
    private final String host;
    private final String path;
    private final String body;
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public StubRequest(String method, String host, String path, String query, String body) {
        this.method = method;
        this.host = host == null ? "" : host.toLowerCase();
        this.path = path;
        this.body = body == null ? "" : body;
        parseForm(query, params);
        String trimmed = this.body.trim();
        if (!trimmed.startsWith("{") && !trimmed.startsWith("<") && trimmed.contains("=")) {
            parseForm(trimmed, params);
        }
    }

    public String getMethod() {
        return method;
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    public String getBody() {
        return body;
    }

    /** The query and form fields, URL-decoded. */
    public Map<String, String> getParams() {
        return params;
    }

    public String param(String name) {
        return params.get(name);
    }

    /** The body as a JSON object; an empty object when it is no JSON object. */
    public JSONObject json() {
        return parseJson(body);
    }

    public static JSONObject parseJson(String text) {
        try {
            Object parsed = JSON.parse(text);
            if (parsed instanceof JSONObject) {
                return (JSONObject) parsed;
            }
        } catch (RuntimeException e) {
            // not JSON
        }
        return new JSONObject();
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                into.put(name, value);
            }
        }
    }

    /** A reply: status, content type and body text. */
    public static class Reply {

        private final int status;
        private final String contentType;
        private final String body;
        private final Map<String, String> headers = new LinkedHashMap<String, String>();

        public Reply(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Map<String, String> getHeaders() {
            return headers;
        }

        public static Reply json(Object body) {
            return new Reply(200, "application/json;charset=UTF-8", body instanceof String ? (String) body : JSON.toJSONString(body));
        }

        public static Reply text(String contentType, String body) {
            return new Reply(200, contentType + ";charset=UTF-8", body);
        }

        public int getStatus() {
            return status;
        }

        public String getContentType() {
            return contentType;
        }

        public String getBody() {
            return body;
        }
    }
}
