/*
 * Field-less marker class: its type alone is the message carried.
 */
package com.mi.dlabs.vr.vrbiz.event;

public class FinishActivityEvent {
}
