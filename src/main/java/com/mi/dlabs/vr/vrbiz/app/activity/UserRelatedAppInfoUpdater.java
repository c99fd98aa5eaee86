/*
 * Marks, in the local database, that the given account has commented on the compose screen's app.
 * It looks up the record by package name and account id, creates one already marked as commented
 * if none exists, and saves only when a record was created or its flag changed, as a one-element
 * list.
 */
package com.mi.dlabs.vr.vrbiz.app.activity;

import com.mi.dlabs.app.util.TimedTask;
import com.mi.dlabs.vr.vrbiz.app.dao.UserRelatedAppDao;
import com.mi.dlabs.vr.vrbiz.app.data.UserRelatedAppInfo;

final class UserRelatedAppInfoUpdater extends TimedTask {

    private ComposeCommentSubmitCallback parent;

    private String uuid;

    UserRelatedAppInfoUpdater(ComposeCommentSubmitCallback parent, String uuid) {
        this.parent = parent;
        this.uuid = uuid;
    }

    @Override
    public void run() {
        UserRelatedAppInfo info = UserRelatedAppDao.getInstance().queryInfo(parent.activity.packageName, uuid);
        boolean changed = false;
        if (info == null) {
            info = new UserRelatedAppInfo();
            info.setRemoteId(parent.activity.appId);
            info.setPackageName(parent.activity.packageName);
            info.setUuid(uuid);
            info.setCommented(true);
            changed = true;
        } else {
            boolean commented = info.getCommented();
            if (!commented) {
                info.setCommented(true);
                changed = true;
            }
        }

        if (changed) {
            UserRelatedAppDao.getInstance().save(java.util.Collections.singletonList(info));
        }
    }
}
