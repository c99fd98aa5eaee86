/*
 * Defines the callback that receives a 2D list query result as a pair whose second element holds
 * the list of content.
 */
package com.mi.dlabs.vr.vrbiz.video;

import android.util.Pair;

import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList2DContent;

import java.util.ArrayList;

public interface Categories2DListener {
    /**
     * 2D 列表查询监听
     *
     * @param result：结果对<br>
     *                         第二个参数表示查询到的内容列表<br>
     */
    void onGetVideo2DList(Pair<Boolean, ArrayList<VideoMainList2DContent>> result);
}
