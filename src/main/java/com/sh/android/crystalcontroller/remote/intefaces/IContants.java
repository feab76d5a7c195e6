/*
 * Shared constants: string keys, relative folder paths under one base folder, and integer request,
 * result and return codes; as interface fields all are implicitly public, static and final.
 */
package com.sh.android.crystalcontroller.remote.intefaces;

/**
 * @see 公共常量
 */
public interface IContants {

    String LABLE_NAME = "lable_name";

    //首次登录
    String FIRST_LOGIN = "firstlogin";
    //记录新增标签ID
    String TOOTH_SETT_ID = "toothbrushSettingId";

    String DELETE_HISTORY = "delete_history";

    String PATH_NAME__MEDIA = "path_name";

    String TOOTH_ID = "tooth_id";
    String REPEAT_NAME = "repeat_name";
    String CIRCLE_ID = "circleid";
    String WEB_TITLE = "webtitle";
    String WEB_URL = "weburl";
    String MODEL_KEY = "brushmodel";
    String FLAG = "flag";
    String OBJ = "objec";
    String MENBER_ID = "menberid";

    /**
     * Each path is relative and begins with BASE_FOLDER, so all four folders nest under one root.
     */
    interface Client{
        String IMAGE_CACHE = "dranero/cache";
        String PICTURE_CACHE = "dranero/picture";

        String BASE_FOLDER = "dranero";
        String DOWNLOAD_PATH = "dranero/downloads";
    }

    /**
     * The four codes 200 to 203 differ from each other and from MEDIA_RET_CODE.
     */
    int RET_CODE = 200;
    int REQUEST_CODE = 201;
    int RESULT_CODE = 202;
    int RESULT_CODE_A = 203;

    String DELET_FLAG = "result";

    int  MEDIA_RET_CODE= 2;

    //视频进度
    String POSITION_MEDIA = "position";

    String DEVICE_NAME = "device_name";
    //视屏正在播放还清楚停止
    String PLAY_PAUSE_FLAG = "play";
}
