/*
 * Holds the five values an upload needs: the bucket name and the key id, key secret and security
 * token of a short-lived credential. Field names start upper-case to match the reply's keys.
 */
package com.ixvera.kanni.bean;

/**
 * Temporary upload credentials (GETSTSVOUCHER); Domain is the OSS endpoint.
 */
public class OSSBean {
    private String Domain;
    private String Bucket;
    private String SecurityToken;
    private String AccessKeyId;
    private String AccessKeySecret;

    public String getDomain() {
        return Domain;
    }

    public String getBucket() {
        return Bucket;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }
}
