/*
 * Uploads one input stream to a fixed object storage bucket under the given file name, creating a
 * new OSS client for each call and shutting it down at the end.
 */
package com.zenvilix.pay.ossTest;

import com.aliyun.oss.OSSClient;
import com.aliyun.oss.model.ObjectMetadata;
import com.fqgj.log.factory.LogFactory;
import com.fqgj.log.interfaces.Log;

import java.io.InputStream;

import org.springframework.stereotype.Service;

@Service
public class OssService {
    private static Log logger = LogFactory.getLog(OssService.class);

    public void uploadFile(InputStream inputStream, long contentLength, String fileName) {
        String endpoint = "http://oss-cn-shanghai.aliyuncs.com";
        String accessKeyId = "YOUR_ACCESS_KEY_ID";
        String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
        OSSClient ossClient = new OSSClient(endpoint, accessKeyId, accessKeySecret);
        ObjectMetadata objectMetadata = new ObjectMetadata();
        // The caller's contentLength is declared as the object's size before the put, so it is
        // sent along with the stream.
        objectMetadata.setContentLength(contentLength);
        try {
            ossClient.putObject("ym-risk", fileName, inputStream, objectMetadata);
        } catch (Exception e) {
            // Failures are logged and then rethrown unchanged, and the finally block shuts the
            // client down on both the success and failure paths.
            logger.error(e.getMessage(), e);
            throw e;
        } finally {
            ossClient.shutdown();
        }
    }
}
