package com.zenvilix.pay.util.channel.sina;

import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.nio.charset.StandardCharsets;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * POST of an already encoded query string as a form body.
 */
public class CallServiceUtil {

    private static Log logger = LogFactory.getLog(CallServiceUtil.class);

    private static final RequestConfig REQUEST_CONFIG = RequestConfig.custom()
            .setConnectTimeout(10000).setConnectionRequestTimeout(10000).setSocketTimeout(30000).build();

    /**
     * Returns the reply body whatever the status, null when the call fails.
     */
    public static String sendPost(String url, String param) {
        HttpPost httpPost = new HttpPost(url);
        httpPost.setConfig(REQUEST_CONFIG);
        httpPost.setEntity(new StringEntity(param == null ? "" : param,
                ContentType.create("application/x-www-form-urlencoded", StandardCharsets.UTF_8)));
        try (CloseableHttpClient client = HttpClients.createDefault();
             CloseableHttpResponse response = client.execute(httpPost)) {
            if (response.getStatusLine().getStatusCode() != 200) {
                logger.warn("POST {} answered HTTP {}", url, response.getStatusLine().getStatusCode());
            }
            return response.getEntity() == null ? null : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            logger.error("POST {} failed", url, e);
            return null;
        }
    }
}
