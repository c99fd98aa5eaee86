/*
 * Turns raw controller bytes from VrServiceClient into a ControllerState and forwards pause,
 * resume and connection queries to the same client. Within the byte array, offsets 2, 5 and 8 hold
 * three-byte yaw, pitch and roll, offset 15 holds button bits, and offsets 16 and 18 hold two-byte
 * touch coordinates. A bit of byte 16 also carries the touch flag. The angles become a quaternion
 * that is then turned by fixed rotations before it is stored.
 */
package com.mi.dlabs.vr.sdk;

import android.app.Activity;
import android.util.Log;

public class ControllerAdapter {
    private static String Tag = "ControllerAdapter";
    public static void pause(Activity activity)
    {
        Log.d(Tag, "Controller adapter pause.");
        VrServiceClient.getInstance(activity.getApplicationContext()).pauseRemoteControl();
    }

    public static void resume(Activity activity)
    {
        Log.d(Tag, "Controller adapter resume.");
        VrServiceClient.getInstance(activity.getApplicationContext()).resumeRemoteControl();
    }

    public static int getConnectionState(Activity activity)
    {
        Log.d(Tag, "Controller adapter getConnectionState.");
        return VrServiceClient.getInstance(activity.getApplicationContext()).getRemoteControlState();
    }

    public static ControllerState getControllerState(Activity activity)
    {
        Log.d(Tag, "Controller adapter getControllerState.");
        ControllerState controllerState = new ControllerState();
        byte[] remoteData= VrServiceClient.getInstance(activity.getApplicationContext()).getRemoteControlData();
        // The parsers read up to index 19. Shorter data is replaced by 20 zero bytes, which yields
        // zero angles, a touch position of 0 and no buttons, instead of hitting the length
        // assertions.
        if (remoteData.length < 20){
            byte[] bytes = new byte[20];
            remoteData = bytes;
        }
        processMainBytes(remoteData, controllerState);
        return controllerState;
    }

    private static void processMainBytes(byte[] mainBatches, ControllerState controllerState)
    {
        double angleYaw = byte3ToAngleDegreeFloat(mainBatches, 2);
        double anglePitch = byte3ToAngleDegreeFloat(mainBatches, 5);
        double angleRoll = byte3ToAngleDegreeFloat(mainBatches, 8);

        Orientation imu = new Orientation();
        // Pitch is negated before conversion; yaw and roll are passed as decoded.
        eulerAngleDegreeToOrientation(angleYaw, -anglePitch, angleRoll, imu);
        // Every constant here is sqrt(2)/2, about 0.7071, with a sign in some places. The order of
        // these four multiply calls fixes the final frame, so they should not be reordered.
        imu.multiply(new Orientation((float)(-Math.pow(2, 0.5)) / 2.0f, 0, 0, (float) Math.pow(2, 0.5) / 2.0f));
        imu.multiply(new Orientation(0, (float) (- Math.pow(2, 0.5)) / 2.0f, 0, (float) Math.pow(2, 0.5) / 2.0f));

        Orientation rotate = new Orientation((float) Math.pow(2, 0.5) / 2.0f, 0, 0, (float) Math.pow(2, 0.5) / 2.0f);
        rotate.multiply(imu);
        Orientation rotate1 = new Orientation(0, (float) Math.pow(2, 0.5) / 2.0f, 0, (float) Math.pow(2, 0.5) / 2.0f);
        rotate1.multiply(rotate);

        controllerState.orientationW = rotate1.w;
        controllerState.orientationX = rotate1.x;
        controllerState.orientationY = rotate1.y;
        controllerState.orientationZ = rotate1.z;

        controllerState.touchPosX = (byte2ToTPFloat(mainBatches, 16));
        controllerState.touchPosY = (byte2ToTPFloat(mainBatches, 18));

        getTPStateFromByte(mainBatches, 16, controllerState);
        getButtonStateFromByte(mainBatches, 15, controllerState);
    }

    private static void getTPStateFromByte(byte[] data, int offset, ControllerState controllerState) {
        if (data.length < offset + 1) throw new AssertionError("array length error");
        controllerState.isTouching = (data[offset] & 0x40) != 0;
    }

    private static float byte2ToTPFloat(byte[] data, int offset)
    {
        if (data.length < offset + 2) throw new AssertionError("array length error");

        // Only the low 3 bits of the high byte are kept, giving 0 to 2047, so the 0x40 touch flag
        // in byte 16 never affects the X position. For example, 0x04 0x00 gives 1024 and then 1.0.
        short value = (short)((((short)data[offset] << 8) & 0x700) | ((short)data[offset+1] & 0xff));
        float valueFloat = (float)(value / 1024.0);

        return valueFloat;
    }

    private static float byte3ToAngleDegreeFloat(byte[] data, int offset)
    {
        if (data.length < offset + 3) throw new AssertionError("array length error");
        // Builds an unsigned 24-bit value, then treats values from 0x800000 up as negative two's
        // complement. For example, FF FF FF becomes 0xFFFFFF, then -1, then -0.0001 degrees.
        int value = ((data[offset] <<  16) & 0xff0000) | ((data[offset + 1] << 8) & 0xff00) | (data[offset + 2] & 0xff);
        float angle;
        if (value >= 0x800000)
        {
            angle = (float)((value - 0x1000000) * 0.0001);
        }
        else
        {
            angle = (float)(value * 0.0001);
        }
        return angle;
    }

    private static void getButtonStateFromByte(
            byte[] data, int offset, ControllerState controllerState)
    {
        if (data.length < offset + 1) throw new AssertionError("array length error");
        // Each button is a single bit of byte 15: buttons 0, 1 and 2 use masks 0x04, 0x10 and
        // 0x08.
        controllerState.buttonStates[0] = ((data[offset] & 0x04) != 0);
        controllerState.buttonStates[1] = (data[offset] & 0x10) != 0;
        controllerState.buttonStates[2] = (data[offset] & 0x08) != 0;
    }

    private static void eulerAngleDegreeToOrientation(double angleYaw, double anglePitch, double angleRoll, Orientation orientation)
    {
        double math_pi = 3.14159265358979323846;

        // Converts degrees to radians before the half-angle formula. All-zero angles give w=1 and
        // x=y=z=0.
        angleYaw /= 180.0;
        angleYaw *= math_pi;
        anglePitch /= 180.0;
        anglePitch *= math_pi;
        angleRoll /= 180.0;
        angleRoll *= math_pi;

        double q0 = Math.cos(angleRoll / 2) * Math.cos(anglePitch / 2) * Math.cos(angleYaw / 2) + Math.sin(angleRoll / 2) * Math.sin(anglePitch / 2) * Math.sin(angleYaw / 2);
        double q1 = Math.sin(angleRoll / 2) * Math.cos(anglePitch / 2) * Math.cos(angleYaw / 2) - Math.cos(angleRoll / 2) * Math.sin(anglePitch / 2) * Math.sin(angleYaw / 2);
        double q2 = Math.cos(angleRoll / 2) * Math.sin(anglePitch / 2) * Math.cos(angleYaw / 2) + Math.sin(angleRoll / 2) * Math.cos(anglePitch / 2) * Math.sin(angleYaw / 2);
        double q3 = Math.cos(angleRoll / 2) * Math.cos(anglePitch / 2) * Math.sin(angleYaw / 2) - Math.sin(angleRoll / 2) * Math.sin(anglePitch / 2) * Math.cos(angleYaw / 2);

        orientation.w = (float)q0;
        orientation.x = (float)q1;
        orientation.y = (float)q2;
        orientation.z = (float)q3;
    }
}
