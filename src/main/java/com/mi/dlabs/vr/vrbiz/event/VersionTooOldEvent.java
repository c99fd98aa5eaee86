package com.mi.dlabs.vr.vrbiz.event;

/**
 * Event with no payload: this app's version is too old and must be upgraded.
 */
public class VersionTooOldEvent {
}
