/*
 * Event carrying the ids of deleted download requests; the constructor argument is stored as
 * deletedIdList.
 */
package com.mi.dlabs.vr.bridgeforunity.event;

import java.util.List;

public class DownloadRequestDeletedEvent {

    public List<Long> deletedIdList;

    public DownloadRequestDeletedEvent(List<Long> deletedList) {
        this.deletedIdList = deletedList;
    }
}
