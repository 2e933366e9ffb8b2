package com.valvarel.mall.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;

import java.util.UUID;

/**
 * Photo uploads to Aliyun OSS: the client, the bucket and the object keys.
 * <p>
 * With the system property {@code mall.server} set (http://127.0.0.1:PORT/), the client talks to that server
 * instead, path-style under the prefix oss/: {@code PUT ${mall.server}oss/<bucket>/<objectKey>}, and an object's
 * URL is {@code ${mall.server}oss/<bucket>/<objectKey>} (see stubs/server/OSS.md).
 */
public class OssHelper {

    private static final String SERVER = System.getProperty("mall.server");

    private static final String OSS_ENDPOINT = SERVER != null ? SERVER + "oss" : "https://oss-cn-hangzhou.aliyuncs.com";

    private static final String BUCKET = "valvarel-mall";

    /** prefix of an uploaded object's URL: endpoint + objectKey */
    public static String endpoint = SERVER != null ? SERVER + "oss/" + BUCKET + "/"
            : "https://" + BUCKET + ".oss-cn-hangzhou.aliyuncs.com/";

    private static OSS sOssClient;

    public static synchronized OSS getOssClient(Context context) {
        if (sOssClient == null) {
            OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(
                    System.getProperty("mall.oss.accessKeyId", "mall-app"),
                    System.getProperty("mall.oss.accessKeySecret", "mall-app"));
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000);
            conf.setSocketTimeout(15 * 1000);
            conf.setMaxErrorRetry(2);
            if (SERVER != null) {
                conf.setPathStyleAccessEnable(true);
                conf.setCustomPathPrefixEnable(true);
            }
            sOssClient = new OSSClient(context.getApplicationContext(), OSS_ENDPOINT, credentialProvider, conf);
        }
        return sOssClient;
    }

    public static String getBucketName() {
        return BUCKET;
    }

    /** a new key under images/ for the local file, keeping its extension */
    public static String getObjectKey(String localPath) {
        String name = localPath == null ? "" : localPath.substring(localPath.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot) : ".jpg";
        return "images/" + UUID.randomUUID().toString().replace("-", "") + ext;
    }
}
