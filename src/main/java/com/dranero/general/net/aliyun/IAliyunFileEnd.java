package com.dranero.general.net.aliyun;

/**
 * Result of an OSS upload or download.
 */
public interface IAliyunFileEnd {
    void httpFileSucceed(String objectKey);

    void httpFilePropress(String objectKey, int byteCount, int totalSize);

    void httpFileFail(int errCode, String errMsg);
}
