/*
 * Holds an upload configuration response: a code, plus data with an endpoint, a key id, a key
 * secret, a security token, a maximum image size, a file-name prefix and a bucket name. The fields
 * are private and have only getters.
 */
package com.elnenor.beautymall.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OssInfo implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String endPoint;
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        /**
         * The code gives imgMaxSize no unit; it stays 0 when nothing sets it.
         */
        private int imgMaxSize;
        private String fileNamePrefix;
        private String bucketName;

        public String getEndPoint() {
            return endPoint;
        }

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public int getImgMaxSize() {
            return imgMaxSize;
        }

        public String getFileNamePrefix() {
            return fileNamePrefix;
        }

        public String getBucketName() {
            return bucketName;
        }
    }
}
