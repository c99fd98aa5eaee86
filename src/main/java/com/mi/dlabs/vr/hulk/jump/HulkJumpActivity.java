/*
 * Acts as a screenless trampoline: it inspects each incoming intent, forwards it to another
 * screen, then finishes at once. The jump action reopens the app's main screen with the jump
 * payload. Video-play and view actions reduce the intent's URI to a file path or web URL and hand
 * it to UnityPlayerLauncher.launchGuideWithLocalPath. onCreate and onNewIntent share the same
 * handle-then-finish sequence.
 */
package com.mi.dlabs.vr.hulk.jump;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

public class HulkJumpActivity extends Activity {

    private static final String TAG = HulkJumpActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.info(TAG + " onCreate ");
        this.handleIntent(getIntent());
        // Finishing right after forwarding keeps this activity off the back stack; it runs for
        // every intent, including unrecognised actions that start nothing.
        this.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to an existing instance is handled exactly like the first one.
        this.handleIntent(intent);
        this.finish();
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            Logger2.info(TAG + " intent.getAction=" + intent.getAction());
            if ("com.mi.dlabs.vr.vrbiz.intent.action.jump".equals(intent.getAction())) {
                //启动主界面
                Intent rIntent = new Intent("com.mi.dlabs.vr.vrbiz.intent.action.main");
                // Limiting the implicit intent to this app's own package means only this app's
                // main screen can resolve the action.
                rIntent.setPackage(ScreenInfo.getAppContext().getPackageName());
                rIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                rIntent.putExtra("EXTRA_IS_FROM_JUMP", true);
                rIntent.putExtra("EXTRA_JUMP_DATA", intent.getStringExtra("EXTRA_JUMP_DATA"));
                this.startActivity(rIntent);
            } else if ("duokan.intent.action.VIDEO_PLAY".equals(intent.getAction())
                    || Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri uri = StorageUtils.normalizeUri(intent.getData());
                Logger2.info(TAG + ", action=" + intent.getAction() + ", uri=" + uri);
                String scheme = uri.getScheme();
                // A null or file scheme uses the URI path directly; content URIs are resolved to a
                // file path and dropped if that fails; schemes starting with http pass the whole
                // URI string; any other scheme starts nothing.
                if (scheme != null && !scheme.equals(ContentResolver.SCHEME_FILE)) {
                    if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {
                        String filepath = StorageUtils.getFilePathFromUri(HulkJumpActivity.this, uri);
                        if (filepath != null) {
                            UnityPlayerLauncher.launchGuideWithLocalPath(HulkJumpActivity.this, filepath);
                        }
                    } else if (scheme.startsWith("http")) {
                        UnityPlayerLauncher.launchGuideWithLocalPath(HulkJumpActivity.this, uri.toString());
                    }
                } else {
                    UnityPlayerLauncher.launchGuideWithLocalPath(HulkJumpActivity.this, uri.getPath());
                }
            }
        }
    }

}
