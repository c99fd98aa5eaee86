/*
 * Entry activity that logs its creation, starts HulkMainActivity and finishes itself at once, so
 * it is not left on the back stack.
 */
package com.mi.dlabs.vr.hulk.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.vr.hulk.main.HulkMainActivity;

// 启动入口，直接跳转到主界面后结束自身
public class HulkLaunchActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.info("HulkLaunchActivity onCreate");
        startActivity(new Intent(this, HulkMainActivity.class));
        finish();
    }
}
