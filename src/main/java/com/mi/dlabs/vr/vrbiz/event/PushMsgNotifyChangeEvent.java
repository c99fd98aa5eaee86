package com.mi.dlabs.vr.vrbiz.event;

/**
 * Event with no payload: the push message setting was changed.
 */
public class PushMsgNotifyChangeEvent {
}
