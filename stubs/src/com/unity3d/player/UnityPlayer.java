// Stand-in for Unity's player class (com.unity3d.player.UnityPlayer, from the Unity editor's
// classes.jar; no registry serves it). UnitySendMessage delivers a message to a GameObject of the
// running scene; here there is no scene, so each call is recorded as {gameObject, method, arg} for an
// example or test to read back.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

    private static final List<String[]> sentMessages = new ArrayList<String[]>();

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        synchronized (sentMessages) {
            sentMessages.add(new String[]{gameObject, methodName, message});
        }
    }

    /** The messages sent so far, oldest first, each as {gameObject, method, arg}. */
    public static List<String[]> getSentMessages() {
        synchronized (sentMessages) {
            return new ArrayList<String[]>(sentMessages);
        }
    }
}
