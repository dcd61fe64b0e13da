/*
 * Sends POST requests with either a JSON text body or a form built from a fastjson object. Both
 * public methods build the request entity and hand it to one private method, which runs the
 * request with fixed timeouts, reads the reply as UTF-8 and turns any failure into a logged null.
 * Each call opens and closes its own client, so calls share no connection state.
 */
package com.zenvilix.pay.helpers;

import com.alibaba.fastjson.JSONObject;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * HTTP POST to the channels. The reply body is returned whatever the status; null when the call
 * fails.
 */
public class HttpHandle {

    private static Log logger = LogFactory.getLog(HttpHandle.class);

    /**
     * Allows up to 10 seconds to connect and up to 10 seconds to get a connection from the client,
     * then up to 30 seconds without data while reading the reply.
     */
    private static final RequestConfig REQUEST_CONFIG = RequestConfig.custom()
            .setConnectTimeout(10000).setConnectionRequestTimeout(10000).setSocketTimeout(30000).build();

    /**
     * Posts the text as a UTF-8 JSON body.
     */
    public static String requestPostString(String body, String url) {
        // A null body goes out as an empty JSON body instead of failing.
        return post(url, new StringEntity(body == null ? "" : body, ContentType.APPLICATION_JSON));
    }

    /**
     * Posts the fields of the JSON object as a UTF-8 form.
     */
    public static String post(JSONObject body, String url) {
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        for (Map.Entry<String, Object> entry : body.entrySet()) {
            // Null values become empty fields, and any other value is sent as its String.valueOf
            // text, so a nested object goes as its string form.
            form.add(new BasicNameValuePair(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue())));
        }
        return post(url, new UrlEncodedFormEntity(form, StandardCharsets.UTF_8));
    }

    private static String post(String url, HttpEntity entity) {
        HttpPost httpPost = new HttpPost(url);
        httpPost.setConfig(REQUEST_CONFIG);
        httpPost.setEntity(entity);
        try (CloseableHttpClient client = HttpClients.createDefault();
             CloseableHttpResponse response = client.execute(httpPost)) {
            // The body is read before the status is checked, so a non-200 reply still returns its
            // text; a reply with no entity gives null.
            String result = response.getEntity() == null ? null : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
            if (response.getStatusLine().getStatusCode() != 200) {
                logger.warn("POST {} answered HTTP {}", url, response.getStatusLine().getStatusCode());
            }
            return result;
        } catch (Exception e) {
            // Timeouts, connection errors and read errors all end here, so callers must treat null
            // as no answer.
            logger.error("POST {} failed", url, e);
            return null;
        }
    }
}
