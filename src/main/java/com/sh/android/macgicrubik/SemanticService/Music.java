/*
 * Handles spoken music requests. For a PLAY operation it builds a search string from the
 * recognized slots, or from the raw text when there are none, and sends it to the app's own audio
 * search service. When that service returns no audio answer, it searches the Ximalaya SDK and
 * plays the first track's download URL. If nothing is found, the request goes to the
 * customer-service fallback. Any other operation gets a spoken "not recognized" reply. All results
 * arrive in asynchronous callbacks, so playback and replies happen after the method has returned.
 */
package com.sh.android.macgicrubik.SemanticService;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.sh.android.macgicrubik.beans.solrsearch.QuerySolr;
import com.sh.android.macgicrubik.beans.solrsearch.RespondSolr;
import com.sh.android.macgicrubik.utils.ShMrRequest;
import com.sh.android.macgicrubik.utils.XimalayaSdkUtil;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;
import com.dranero.semantic.beans.keda.KdUnderstand;
import com.dranero.semantic.beans.slots.KdSlotsMusic;
import com.dranero.semantic.beans.us.SHSemanticResult;
import com.ximalaya.ting.android.opensdk.model.track.SearchTrackList;

import java.util.List;

/**
 * 音乐
 *
 */
public class Music extends BaseSemanticService {

    /**
     * Matches only the exact lowercase string "music"; a null service gives false because equals
     * is called on the literal.
     */
    public static boolean isThisService(String service) {
        return "music".equals(service);
    }

    /**
     * Always reports the result as handled, because the real outcome is decided later in network
     * callbacks.
     */
    @Override
    public boolean doSomeThing(SHSemanticResult semResult, List<String> toastList, boolean isCustomerService) {
        doSomeThingByMusic(semResult, isCustomerService);
        return true;
    }

    /**
     * The semantic result must carry an understand object, since it is dereferenced at once.
     */
    public void doSomeThingByMusic(final SHSemanticResult semResult, final boolean isCustomerService) {
        final KdUnderstand understand = semResult.getUnderstand();
        String operation = understand.getOperation();
        if ("PLAY".equals(operation)) {
                String keywords = "";
                // Slots are null when the result has no semantic part, which sends control to the
                // raw-text branch below.
                KdSlotsMusic slots = understand.getSemantic() == null ? null : (KdSlotsMusic)understand.getSemantic().getSlots();
                // isRandom stays 1 unless a song name is present; it is passed to QuerySolr, so
                // "play something by an artist" asks for a random match.
                int isRandom = 1;
                if (slots != null) {
                    if (slots.getSong() != null) {
                        isRandom = 0;
                    }
                    // Fields are joined with trailing spaces, except category, which has none. For
                    // example, song "A" and artist "B" with no album or category give "A B " and
                    // isRandom 0.
                    keywords += slots.getSong() == null ? "" : slots.getSong() + " ";//歌名
                    keywords += slots.getArtist() == null ? "" : slots.getArtist() + " ";//艺人
                    keywords += slots.getAlbum() == null ? "" : slots.getAlbum() + " ";//专辑
                    keywords += slots.getCategory() == null ? "" : slots.getCategory();//音频类别
                } else {
                    // Without slots the whole recognized sentence becomes the search key.
                    keywords = understand.getText();
                }
                //先查询自有音频库，没有结果再查喜马拉雅
                final String finalKeywords = keywords;
                ShMrRequest.querySolrResult(activity.getApplication(), new QuerySolr(keywords, "audio", isRandom), new ShVolley.IVolleyRequestlistener() {
                    @Override
                    public void okDate(Object date) {
                        String body = ((ShBaseBean)date).getBody().toString();
                        RespondSolr respondSolr = JSON.parseObject(body, RespondSolr.class);
                        // It counts as a hit only when solrQA exists and its type is "audio"; the
                        // answer field is then used directly as the playable URL.
                        if (respondSolr.solrQA != null && "audio".equals(respondSolr.solrQA.type)) {
                            activity.playAudioByUrl(respondSolr.solrQA.answer);
                            activity.showUnityToast(understand.getText(), null, 1, 0);
                        } else {
                            XimalayaSdkUtil.getMusic(finalKeywords, new XimalayaSdkUtil.XimalayaCallBack() {
                                @Override
                                public void success(SearchTrackList searchTrackList) {
                                    String path = null;
                                    try {
                                        // Only the first track is used. An empty or missing track
                                        // list throws here, the exception is logged, and path
                                        // stays null.
                                        path = searchTrackList.getTracks().get(0).getDownloadUrl();
                                    } catch (Exception e) {
                                        Log.i("tag", "debug---------------msg>" + e.getMessage());
                                    }
                                    if (path != null) {
                                        activity.playAudioByUrl(path);
                                        activity.showUnityToast(understand.getText(), null, 1, 0);
                                    } else {
                                        // The not-found message embeds the keywords and passes the
                                        // activity's last understood text, which may be null.
                                        activity.unknowMessageToCustomerService(activity.mLasetKdUnderstand == null ? null : activity.mLasetKdUnderstand.getText(), "没有找到与" + finalKeywords + "相关的音频", finalKeywords, isCustomerService);
                                    }
                                }
                                @Override
                                public void error(int i, String s) {
                                    // An SDK error takes the same fallback as an empty search
                                    // result.
                                    activity.unknowMessageToCustomerService(activity.mLasetKdUnderstand == null ? null : activity.mLasetKdUnderstand.getText(), "没有找到与" + finalKeywords + "相关的音频", finalKeywords, isCustomerService);
                                }
                            });
                        }
                    }

                    @Override
                    public void errDate(int i, String s) {
                        // If the own-library request itself fails, the code only speaks a
                        // not-found reply and never tries Ximalaya.
                        activity.speakFo_Kd(understand.getService(), understand.getText(), "没有找到与" + finalKeywords + "相关的音频", false);
                    }
                });
        } else {
                // Every non-PLAY operation ends here.
                activity.speakFo_Kd(understand.getService(), understand.getText(), "您说的语音无法识别", false);
        }
    }
}
