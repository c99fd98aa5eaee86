package com.mi.dlabs.vr.vrbiz.ui.baseactivity;

import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * PreferenceActivity with the swipe-back gesture of PreferenceSwipeBackListener. It is registered
 * with the default EventBus from onCreate to onDestroy when the subclass declares onEvent*
 * handlers; EventBus 2 refuses a subscriber without any.
 */
public class BasePreferenceActivity extends PreferenceActivity {
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasEventHandlers()) {
            EventBus.getDefault().register(this);
        }
        gestureDetector = new GestureDetector(this, new PreferenceSwipeBackListener(this), new Handler());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setViewFitsSystemWindows(View content) {
        if (content != null) {
            content.setFitsSystemWindows(true);
        }
    }

    /**
     * Same test as EventBus 2: a public one-argument method named onEvent* declared by this class
     * or a subclass of it.
     */
    private boolean hasEventHandlers() {
        for (Class<?> c = getClass(); c != null && c != BasePreferenceActivity.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().startsWith("onEvent") && Modifier.isPublic(method.getModifiers())
                        && !Modifier.isStatic(method.getModifiers()) && method.getParameterTypes().length == 1) {
                    return true;
                }
            }
        }
        return false;
    }
}
