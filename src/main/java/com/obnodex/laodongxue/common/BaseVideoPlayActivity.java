package com.obnodex.laodongxue.common;

/**
 * desc   : 视频播放界面的基类（点播、直播、伪直播）
 */
public abstract class BaseVideoPlayActivity extends MyActivity {
}
