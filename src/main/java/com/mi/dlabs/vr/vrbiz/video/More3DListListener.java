/*
 * Defines the callback that receives the "more" 3D list query result as a pair whose second
 * element holds the object.
 */
package com.mi.dlabs.vr.vrbiz.video;

import android.util.Pair;

import com.mi.dlabs.vr.vrbiz.video.data.VideoMainList3DContent;

public interface More3DListListener {
    /**
     * @param result：结果对<br>
     *                      第二个参数包含了查询到的对象<br>
     */
    void onGetVideo3DMoreList(Pair<Boolean, VideoMainList3DContent> result);
}
