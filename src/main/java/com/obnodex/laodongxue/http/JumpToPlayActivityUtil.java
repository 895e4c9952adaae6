/*
 * Routes a course entry to the matching player screen based on its type string. One overload first
 * fetches a KeyBean for a key through RequestUtils.getkey and then branches in the observer's
 * onSuccess, while the other branches on a KeyBean the caller already holds. "live" and "playback"
 * go through GenseeLiveManager.goToVideo, "xkblive", "xkbplayback" and "falselive" (key-based
 * overload only) start local activities with the bean as an Intent extra, and "2" opens
 * WebActivity with the bean's URL. When live or video data is missing, a toast is shown instead of
 * navigating.
 */
package com.obnodex.laodongxue.http;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;
import com.obnodex.laodongxue.helper.GenseeLiveManager;
import com.obnodex.laodongxue.http.bean.KeyBean;
import com.obnodex.laodongxue.ui.activity.VideoPlayBackActivity;
import com.obnodex.laodongxue.ui.activity.VideoPlayOnlineActivity;
import com.obnodex.laodongxue.ui.activity.VideoPseudoLiveActivity;
import com.obnodex.laodongxue.ui.activity.WebActivity;

/**
 * 根据类型跳转到对应的播放页面
 */

public class JumpToPlayActivityUtil {

    private static final String TAG = JumpToPlayActivityUtil.class.getCanonicalName();

    /**
     * 传键值码，跳转
     * @param key 访问key
     */
    public static void jumpToOtherPlayer(FragmentActivity activity, String key){
        // The request is asynchronous, so this method returns at once, and all navigation happens
        // later in onSuccess, or a retry toast appears in onFailure.
        RequestUtils.getkey(activity, key, new MyObserver<KeyBean>(activity) {
            @Override
            public void onSuccess(KeyBean data) {
                // The case labels only filter the known types, and the if chain below picks the
                // actual target. Any other type is only logged.
                switch (data.getType()){
                    case "live":
                    case "xkblive":
                    case "falselive":
                    case "playback":
                    case "xkbplayback":
                    case "2"://网页链接
                        if (data.getType().equals("live")){//直播
                            GenseeLiveManager.goToVideo(activity, data.getType(), data.getNumber(), data.getDomain(), data.getNickName(), data.getJoinPwd(), data.getK(), data.getUid());
                        } else if (data.getType().equals("xkblive")){//新版直播
                            // Status "1" means live and "2" means ended. Every other value,
                            // including an empty or missing one, counts as not started.
                            if (data.getLiveInfo() != null && "1".equals(data.getLiveInfo().getStatus())) {//直播
                                // The whole KeyBean is passed as the "liveinfo" extra, so the
                                // target screen reads its live data from that bean.
                                Intent intent = new Intent(activity, VideoPlayOnlineActivity.class);
                                intent.putExtra("liveinfo", data);
                                activity.startActivity(intent);
                            } else if (data.getLiveInfo() != null && "2".equals(data.getLiveInfo().getStatus())) {//直播结束
                                ToastUtils.show("直播已结束");
                            } else {//直播未开始
                                ToastUtils.show("直播未开始");
                            }
                        }else if (data.getType().equals("xkbplayback")){//新版回放
                            // Playback needs a non-empty vodurl. A null or "" value stops here
                            // with a toast.
                            if (data.getLiveInfo() == null || TextUtils.isEmpty(data.getLiveInfo().getVodurl())) {
                                ToastUtils.show("暂无视频资源");
                                return;
                            }
                            Intent intent = new Intent(activity, VideoPlayBackActivity.class);
                            intent.putExtra("videoinfo", data);
                            activity.startActivity(intent);
                        } else if (data.getType().equals("playback")){//点播
                            GenseeLiveManager.goToVideo(activity, data.getType(), data.getNumber(), data.getDomain(), data.getNickName(), data.getJoinPwd(), data.getK(), data.getUid());
                        }else if (data.getType().equals("falselive")){//录直
                            // Only a null playurl is rejected here. An empty one still reaches
                            // VideoPseudoLiveActivity.
                            if (data.getLiveInfo() == null || data.getLiveInfo().getPlayurl() == null) {
                                ToastUtils.show("暂无直播数据");
                                return;
                            }
                            //判断是否开始直播
                            long currentTimestamp = (System.currentTimeMillis() / 1000);
                            // livetime is compared in seconds against the current time in seconds.
                            // With livetime 1000 and a clock of 900, 1000 >= 900 shows the
                            // not-yet-live toast, but the screen still opens below. Equal values
                            // also count as not started.
                            if (data.getLiveInfo().getLivetime() >= currentTimestamp){
                                //尚未开始时先提示，仍然跳转
                                ToastUtils.show("课程尚未直播");
                            }
                            // This point is reached for both started and not-yet-started
                            // pseudo-live sessions, as long as playurl is non-null.
                            Intent intent = new Intent(activity, VideoPseudoLiveActivity.class);
                            intent.putExtra("liveinfo", data);
                            activity.startActivity(intent);
                        }else if (data.getType().equals("2")){
                            //打开新页面
                            WebActivity.start(activity,data.getUrl());
                        }
                        break;
                    default:
                        Log.e(TAG, "result.getType() 未知！");
                        break;
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // Every failure shows the same fixed retry text, and the errorMsg passed in is not
                // displayed.
                Toast.makeText(context, "请求失败请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * 根据已有信息跳转
     * @param info 跳转信息
     */
    public static void jumpToOtherPlayer(FragmentActivity activity, KeyBean info) {
        // Unlike the key-based overload, this switch has no "falselive" case, so that type falls
        // to default and nothing happens. No request is made because the bean is already loaded.
        switch (info.getType()){
            case "live":
            case "xkblive":
            case "playback":
            case "xkbplayback":
            case "2"://网页链接
                if (info.getType().equals("live")){//直播
                    GenseeLiveManager.goToVideo(activity, info.getType(), info.getNumber(), info.getDomain(), info.getNickName(), info.getJoinPwd(), info.getK(), info.getUid());
                } else if (info.getType().equals("xkblive")){//新版直播
                    // A null liveInfo lands in the final else and shows the not-started toast, the
                    // same as an unrecognised status.
                    if (info.getLiveInfo() != null && "1".equals(info.getLiveInfo().getStatus())) {//直播
                        Intent intent = new Intent(activity, VideoPlayOnlineActivity.class);
                        intent.putExtra("liveinfo", info);
                        activity.startActivity(intent);
                    } else if (info.getLiveInfo() != null && "2".equals(info.getLiveInfo().getStatus())) {//直播结束
                        ToastUtils.show("直播已结束");
                    } else {//直播未开始
                        ToastUtils.show("直播未开始");
                    }
                }else if (info.getType().equals("xkbplayback")){//新版回放
                    if (info == null || info.getLiveInfo() == null || TextUtils.isEmpty(info.getLiveInfo().getVodurl())) {
                        ToastUtils.show("暂无视频资源");
                        return;
                    }
                    Intent intent = new Intent(activity, VideoPlayBackActivity.class);
                    intent.putExtra("videoinfo", info);
                    activity.startActivity(intent);
                } else if (info.getType().equals("playback")){//点播
                    GenseeLiveManager.goToVideo(activity, info.getType(), info.getNumber(), info.getDomain(), info.getNickName(), info.getJoinPwd(), info.getK(), info.getUid());
                }else if (info.getType().equals("2")){
                    //打开新页面
                    WebActivity.start(activity,info.getUrl());
                }
                break;
            default:
                // Unknown types are ignored here without any log entry.
                break;
        }
    }
}
