/*
 * Defines the callback that receives a video resource list query result as a pair whose second
 * element holds the items.
 */
package com.mi.dlabs.vr.vrbiz.video;

import android.util.Pair;

import com.mi.dlabs.vr.vrbiz.data.VideoResItem;

import java.util.ArrayList;

public interface VideoListListener {
    /**
     * @param result：查询结果<br>
     *                      第二个参数代表查询到的内容
     */
    void onGetVideoResList(Pair<Boolean, ArrayList<VideoResItem>> result);
}
