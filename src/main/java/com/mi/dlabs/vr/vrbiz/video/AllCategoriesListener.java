/*
 * Defines the callback that receives a 2D content query result as a pair whose second element
 * holds the content.
 */
package com.mi.dlabs.vr.vrbiz.video;

import android.util.Pair;

import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList2DContent;

public interface AllCategoriesListener {
    /**
     * 2D 内容查询监听
     *
     * @param result：结果对<br>
     *                         第二个参数表示查询到的内容<br>
     */
    void onGetVideo2DContent(Pair<Boolean, VideoMainList2DContent> result);
}
