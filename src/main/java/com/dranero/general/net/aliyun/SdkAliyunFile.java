/*
 * Wraps the shared OSS SDK service for this app's file transfers. initApplation configures the
 * global service once: host, private ACL, a request-signing token generator, the reference clock
 * and connection limits. Every other method fetches that same service, picks a bucket, builds an
 * object key (mostly through BaseUtil helpers), and then uploads, lists or downloads. The
 * background variants report through IAliyunFileEnd success, failure and progress callbacks and
 * return at once. upLoadFile, downToFile and isUpdateFileByPrefix block the caller until the
 * network call ends. initApplation is expected to run before the others, since they rely only on
 * the global defaults it sets.
 */
package com.dranero.general.net.aliyun;

import android.app.Application;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.callback.GetFileCallback;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.AccessControlList;
import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.model.ListObjectOption;
import com.alibaba.sdk.android.oss.model.ListObjectResult;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.TokenGenerator;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.alibaba.sdk.android.oss.util.OSSToolKit;
import com.dranero.general.ndk.SdkSecret;
import com.dranero.general.utils.BaseLog;
import com.dranero.general.utils.BaseUtil;
import com.dranero.general.utils.ShTimeUtils;

import java.io.FileNotFoundException;
import java.util.List;

public class SdkAliyunFile {

    //=================================== 阿里云OSS存储 相关操作 ===========================
    public static void initApplation(Application application) {
        // Both keys are read once here and captured by the token generator below, so every later
        // request is signed with the values read at init time.
        final String accessKey = SdkSecret.stringForAccessKey();
        final String screctKey = SdkSecret.stringForsCrectKey();

        OSSService ossService = OSSServiceProvider.getService();
        ossService.setApplicationContext(application);
        // This becomes the default host for every bucket the other methods fetch, since none of
        // them passes a host of its own.
        ossService.setGlobalDefaultHostId("oss-cn-shenzhen.aliyuncs.com");    // host， 必传字段
        ossService.setGlobalDefaultACL(AccessControlList.PRIVATE);   // 默认bucket的ACL属性， 可不传

        ossService.setAuthenticationType(AuthenticationType.ORIGIN_AKSK);     // 默认鉴权方式
        // The generator builds the string to sign from the request parts the SDK passes in, then
        // signs it with the captured key pair.
        ossService.setGlobalDefaultTokenGenerator(new TokenGenerator() {    // Token生成器，可选字段
            @Override
            public String generateToken(String httpMethod, String md5,
                                        String type, String date, String ossHeaders, String resource) {
                // Method, MD5, content type and date each end with a newline, while headers and
                // resource are joined directly, e.g. "PUT\n" + md5 + "\nimage/jpeg\n" + date +
                // "\n" + headers + resource.
                String content = httpMethod + "\n" + md5 + "\n" + type + "\n"
                        + date + "\n" + ossHeaders + resource;
                return OSSToolKit.generateToken(accessKey, screctKey, content);
            }
        });
        // The millisecond clock is divided by 1000 with integer truncation, so 5999 ms becomes 5
        // s; the value is taken at init time, not per request.
        ossService.setCustomStandardTimeWithEpochSec(System.currentTimeMillis() / 1000);
        ClientConfiguration conf = new ClientConfiguration();
        // Timeouts are in milliseconds, so 15 * 1000 gives 15000 ms.
        conf.setConnectTimeout(15 * 1000);      // 连接超时15秒
        conf.setSocketTimeout(15 * 1000);       // socket超时15秒
        conf.setMaxConnections(50);             // 最大连接数50
        ossService.setClientConfiguration(conf);
    }

    /**
     * 上传图片或者语音
     * @param filePath
     * @param type 语音 1  图片 0
     */
    public void upLoad(String filePath,String userId,final int type, final IAliyunFileEnd aliyunFileEnd) {
        // 初始化OSSService
        OSSService ossService = OSSServiceProvider.getService();
        // 初始化OSSBucket（使用前需先在控制台中或者通过接口创建）
        OSSBucket bucket = ossService.getOssBucket("sh13storage");

        // The object key comes only from the user id through BaseUtil, so uploads that get the
        // same key from it replace the same object.
        final OSSFile ossFile = ossService.getOssFile(bucket,BaseUtil.getInstance().getAliyunUploadPath(userId));
        // 单次设置需要上传的文件
        try {
            // Only type 0 selects image/jpeg; every other value, not just 1, uploads as audio/amr.
            ossFile.setUploadFilePath(filePath,type==0?"image/jpeg":"audio/amr");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing file is reported right away on the caller's thread, and the return skips
            // the upload entirely.
            aliyunFileEnd.httpFileFail(90010,"文件未找到，上传失败！");
            return;
        }
        // 运行任务，开始上传
        ossFile.uploadInBackground(new SaveCallback() {
            @Override
            public void onSuccess(String objectKey) {
                BaseLog.i("tag",String.format("上传成功：---对应的objectKey = %s", objectKey));
                aliyunFileEnd.httpFileSucceed(objectKey);
            }

            @Override
            public void onFailure(String objectKey, OSSException exception) {
                BaseLog.i("tag",String.format("上传失败：---对应的ossException = %s", exception.getMessage()));
                // Failures use the same code 90010 as a missing file, so callers can tell them
                // apart only by the message.
                aliyunFileEnd.httpFileFail(90010,exception.getMessage());
            }

            @Override
            public void onProgress(String objectKey, int byteCount,
                                   int totalSize) {
                BaseLog.i("tag",String.format("上传进度：---%d/%d;", byteCount, totalSize));
                // Progress is forwarded unchanged, e.g. byteCount 512 of totalSize 2048.
                aliyunFileEnd.httpFilePropress(objectKey,byteCount,totalSize);
            }
        });
    }

    /**
     * 上传未能识别的录音，供人工客服收听（客服语音bucket）
     *
     * @param filePath 录音文件
     * @param appName  应用别名，作为目录；objectKey 由回调返回
     */
    public void upLoadServiceVoice(String filePath, String appName, String userId, final IAliyunFileEnd aliyunFileEnd) {
        // The name is the current time string plus ".pcm", so two calls that get the same time
        // string map to the same object key.
        String fileName = ShTimeUtils.getDefaultTimeString() + ".pcm";
        // Unlike the other uploads, this one targets a separate bucket.
        upLoadInBackground("sh15storage", BaseUtil.getInstance().getAliyunTxtFileName(appName, userId, fileName), filePath, "audio/pcm", aliyunFileEnd);
    }

    /**
     * 上传用户画像（语义记录）文本，目录同 ShFileUtils.FILE_PATH
     */
    public void upLoadUserPortrait(String filePath, String userId, final IAliyunFileEnd aliyunFileEnd) {
        // The directory is fixed to "FeatureData", and the file name is a timestamp with ".txt".
        upLoadTxtFile(filePath, "FeatureData", userId, ShTimeUtils.getDefaultTimeString() + ".txt", aliyunFileEnd);
    }

    /**
     * 上传txt文件至aliyun
     *
     * @param filePath
     * @param userId
     * @param fileName
     */
    public void upLoadTxtFile(String filePath,String path,String userId,String fileName, final IAliyunFileEnd aliyunFileEnd) {
        upLoadInBackground("sh13storage", BaseUtil.getInstance().getAliyunTxtFileName(path,userId,fileName), filePath, "text/plain", aliyunFileEnd);
    }

    /** Uploads the file to the object key in the bucket, reporting to aliyunFileEnd from the upload's thread. */
    private void upLoadInBackground(String bucketName, String objectKey, String filePath, String fileType, final IAliyunFileEnd aliyunFileEnd) {
        // 初始化OSSService
        OSSService ossService = OSSServiceProvider.getService();
        // 初始化OSSBucket（使用前需先在控制台中或者通过接口创建）
        OSSBucket bucket = ossService.getOssBucket(bucketName);
        // The flow matches upLoad, but the bucket, key and content type all come from the caller.
        final OSSFile ossFile = ossService.getOssFile(bucket,objectKey);
        // 单次设置需要上传的文件
        try {
            ossFile.setUploadFilePath(filePath,fileType);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // On a missing file, the failure is reported synchronously with code 90010, and the
            // upload is never started.
            aliyunFileEnd.httpFileFail(90010,"文件未找到，上传失败！");
            return;
        }
        // 运行任务，开始上传
        ossFile.uploadInBackground(new SaveCallback() {
            @Override
            public void onSuccess(String objectKey) {
                BaseLog.i("tag",String.format("上传成功：---对应的objectKey = %s", objectKey));
                aliyunFileEnd.httpFileSucceed(objectKey);
            }

            @Override
            public void onFailure(String objectKey, OSSException exception) {
                BaseLog.i("tag",String.format("上传失败：---对应的ossException = %s", exception.getMessage()));
                aliyunFileEnd.httpFileFail(90010,exception.getMessage());
            }

            @Override
            public void onProgress(String objectKey, int byteCount,
                                   int totalSize) {
                BaseLog.i("tag",String.format("上传进度：---%d/%d;", byteCount, totalSize));
                aliyunFileEnd.httpFilePropress(objectKey,byteCount,totalSize);
            }
        });
    }

    /**
     * 列出素材文件夹下的文件，用于判断是否需要更新素材文件
     *
     * @param prefix      素材管理文件夹
     * @param ossfileList ossFile
     * @return
     */
    public boolean isUpdateFileByPrefix(String prefix, final IGetListObjectInfo ossfileList) {

        // 初始化OSSBucket（使用前需先在控制台中或者通过接口创建）
        OSSBucket bucket = OSSServiceProvider.getService().getOssBucket("sh13storage");
        // With "/" as the delimiter, only objects directly under the prefix are returned; deeper
        // paths are grouped rather than listed.
        ListObjectOption opt = new ListObjectOption();
        opt.setDelimiter("/");//以斜杠作为分割
        opt.setPrefix(prefix);
        // There is no paging, so when more than 500 objects match, only the first 500 reach the
        // callback.
        opt.setMaxKeys(500);
        ListObjectResult res = null;
        try {
            // This call blocks the caller's thread until the listing returns.
            res = bucket.listObjectsInBucket(opt);
        } catch (OSSException e) {
            e.printStackTrace();
            // On failure, the method returns false and never calls ossfileList.
            return false;
        }
        List<ListObjectResult.ObjectInfo> objectList = res.getObjectInfoList();
        // The callback runs synchronously, before true is returned.
        ossfileList.getAllList(objectList);
        return true;
    }


    /**
     * 上传txt至Aliyun
     *
     * @param path     上传文件全路径
     * @param fileName 文件名
     */
    public void upLoadToTxtFile(String path, String objectName, String userId, String fileName, final IAliyunFileEnd iAliyunFileEnd) {

        upLoadFile(path, objectName, userId, fileName, "text/plain", iAliyunFileEnd);
    }

    /**
     * 上传image至Aliyun
     *
     * @param path
     * @param objectName
     * @param fileName
     * @param iAliyunFileEnd
     */
    public void upLoadToImageFile(String path, String objectName, String userId, String fileName, final IAliyunFileEnd iAliyunFileEnd) {
        // PNG here, whereas upLoad sends images as image/jpeg.
        upLoadFile(path, objectName, userId, fileName, "image/png", iAliyunFileEnd);
    }

    /**
     * 上传至Aliyun
     *
     * @param path
     * @param objectName
     * @param fileName
     */
    private void upLoadFile(String path, String objectName, String userId, String fileName, String fileType, final IAliyunFileEnd iAliyunFileEnd) {
        // 初始化OSSService
        OSSService ossService = OSSServiceProvider.getService();
        // 初始化OSSBucket（使用前需先在控制台中或者通过接口创建）
        OSSBucket bucket = ossService.getOssBucket("sh13storage");

        String obName = BaseUtil.getInstance().getAliyunTxtFileName(objectName, userId, fileName);

        final OSSFile ossFile = ossService.getOssFile(bucket, obName);
        // 单次设置需要上传的文件
        try {
            ossFile.setUploadFilePath(path, fileType);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            iAliyunFileEnd.httpFileFail(90010, "文件未找到，上传失败！");
            return;
        }
        try {
            // Unlike the other uploads, this one blocks, so every callback below runs on the
            // caller's thread before the method returns.
            ossFile.upload();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            BaseLog.i("tag","上传失败！————————————————");
            // A missing file detected at upload time also reports code 90010, with the same
            // message as the earlier check.
            iAliyunFileEnd.httpFileFail(90010, "文件未找到，上传失败！");
            return;
        } catch (OSSException e1) {
            e1.printStackTrace();
            BaseLog.i("tag","上传失败！****************");
            iAliyunFileEnd.httpFileFail(90010, e1.getMessage());
            return;
        }
        BaseLog.i("tag", String.format("上传成功：---对应的objectKey = %s", obName));
        // Success reports the computed key obName, not a key returned by the SDK.
        iAliyunFileEnd.httpFileSucceed(obName);
    }

    /**
     * aliyun下载对应的txt命令文件
     *
     * @param objectName aliyun存储的命令名称
     */
    public void downFile(String path, String objectName, String userId, String fileName, final IAliyunFileEnd iAliyunFileEnd) {

        // The object key is built the same way as in upLoadFile, so a file uploaded with the same
        // objectName, userId and fileName is fetched back.
        downFile(path, BaseUtil.getInstance().getAliyunTxtFileName(objectName, userId, fileName), iAliyunFileEnd);
    }

    /**
     * aliyun下载对应的文件
     *
     * @param objectName aliyun存储的命令名称
     */
    public void downFile(String path, String objectName, final IAliyunFileEnd iAliyunFileEnd) {
        // 初始化OSSService
        OSSService ossService = OSSServiceProvider.getService();
        // 初始化OSSBucket（使用前需先在控制台中或者通过接口创建）
        OSSBucket bucket = ossService.getOssBucket("sh13storage");

        final OSSFile ossFile = ossService.getOssFile(bucket, objectName);
        // 后台下载到指定路径
        ossFile.downloadToInBackground(path, new GetFileCallback() {

            @Override
            public void onSuccess(String objectName, String filePath) {
                BaseLog.e("tag", String.format("下载成功：对应的arg0 = %s,filePath=%s", objectName, filePath));
                // Only the object name is passed on; the local file path appears only in the log.
                iAliyunFileEnd.httpFileSucceed(objectName);
            }

            @Override
            public void onFailure(String objectName, OSSException exception) {
                // Failure is not logged, only forwarded with code 90010.
                iAliyunFileEnd.httpFileFail(90010, exception.getMessage());

            }

            @Override
            public void onProgress(String objectName, int byteCount, int totalSize) {
                iAliyunFileEnd.httpFilePropress(objectName,byteCount,totalSize);
            }
        });
    }


    /**
     * 同步下载对应的文件
     * @param filePath
     * @param objectName
     * @param userId
     * @param fileName
     * @return
     */
    public boolean downToFile(String filePath, String objectName, String userId, String fileName) {
        // The key is built through the same BaseUtil helper as the uploads, then the blocking
        // overload is used.
        return downToFile(filePath, BaseUtil.getInstance().getAliyunTxtFileName(objectName, userId, fileName));
    }

    /**
     * 同步下载
     *
     * @param filePath
     * @param objectName
     * @return
     */
    public boolean downToFile(String filePath, String objectName) {
        // result is never changed, so reaching the end always returns true.
        boolean result = true;

        OSSService ossService = OSSServiceProvider.getService();
        // 初始化OSSBucket（使用前需先在控制台中或者通过接口创建）
        OSSBucket bucket = ossService.getOssBucket("sh13storage");

        final OSSFile ossFile = ossService.getOssFile(bucket, objectName);
        // 同步下载
        try {
             // This blocks until the file is written; any OSSException turns into a false return.
             ossFile.downloadTo(filePath);
        } catch (OSSException e) {
            e.printStackTrace();
            return false;
        }
        BaseLog.e("tag", String.format("下载成功：对应的arg0 = %s,filePath=%s", objectName, filePath));
        return result;
    }

    /**
     * isUpdateFileByPrefix hands the listing result to this callback before it returns true.
     */
    public interface IGetListObjectInfo {
        void getAllList(List<ListObjectResult.ObjectInfo> ossfileNameList);
    }
}
