/*
 * Binds VrServiceClient to FakeVrService, a Binder registered under the headset service's
 * component name. The tests check the transaction codes, argument order and replies that cross it,
 * and how ControllerAdapter turns a 20-byte snapshot into a ControllerState. bindFakeService
 * registers the binder, creates a host activity, runs initSystemService and idles the main looper
 * so the connection arrives. It then clears the call log, so each test sees only its own calls.
 */
package com.mi.dlabs.vr.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.mi.dlabs.testing.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The headset service client against a fake service binder: the transaction codes and parcel
 * layout of VRServiceProxy, and the remote's 20-byte packet decoded by ControllerAdapter.
 */
@RunWith(RobolectricTestRunner.class)
public class VrServiceClientTest {

    @Rule
    public final Screens screens = new Screens();

    /** Answers the calls it knows with fixed values and records each code and its int arguments. */
    static class FakeVrService extends Binder {
        /**
         * Each entry is the code counted from FIRST_CALL_TRANSACTION, then a colon and the int
         * arguments, so a log can read [0:5,7, 11, 17:200].
         */
        final List<String> calls = new ArrayList<>();
        /**
         * getSnapshot sends this back, and a test replaces it with a crafted packet before reading
         * the controller.
         */
        byte[] remoteData = new byte[20];

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Throws unless the parcel starts with this interface token, so the client must write
            // the same descriptor.
            data.enforceInterface("com.mi.dlabs.vr.IVRService");
            // Methods are numbered from zero relative to FIRST_CALL_TRANSACTION, so method 17
            // arrives as FIRST_CALL_TRANSACTION + 17.
            int n = code - IBinder.FIRST_CALL_TRANSACTION;
            switch (n) {
                case 0: // isSupported(int, int)
                    // The two ints are read in order, so the log shows the first argument before
                    // the second.
                    calls.add(n + ":" + data.readInt() + "," + data.readInt());
                    reply.writeNoException();
                    reply.writeInt(1);
                    return true;
                case 11: // getTimestamp
                    calls.add(String.valueOf(n));
                    reply.writeNoException();
                    reply.writeLong(1234567890123L);
                    return true;
                case 17: // setRate(int)
                    calls.add(n + ":" + data.readInt());
                    reply.writeNoException();
                    return true;
                case 22: // getSnapshot
                    calls.add(String.valueOf(n));
                    reply.writeNoException();
                    reply.writeByteArray(remoteData);
                    return true;
                default:
                    // An unknown code returns false, so the binder reports it as not handled.
                    return false;
            }
        }
    }

    /**
     * It is static, so the same binder and its fields persist across tests; bindFakeService clears
     * calls after each bind.
     */
    private static final FakeVrService service = new FakeVrService();
    private Activity activity;

    @Before
    public void bindFakeService() {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.mi.dlabs.vr", "com.mi.dlabs.vr.VRService"), service);
        activity = screens.add(Robolectric.buildActivity(Activity.class)).create().get();
        VrServiceClient.getInstance(activity).initSystemService();
        // The connection is delivered on the main looper, and idling it is what gives the client
        // the binder.
        shadowOf(Looper.getMainLooper()).idle();
        service.calls.clear();
    }

    @Test
    public void clientCallsTravelUnderTheServiceCodesWithTheirArguments() {
        VrServiceClient client = VrServiceClient.getInstance(activity);

        // The binder replies 1, and the client's result for this call is 0.
        assertEquals(0, client.setThreadSchedFifo(activity, 5, 7));
        assertEquals(1234567890123L, client.getVsyncTimeStamp());
        client.setVRBrightness(200);

        assertEquals("[0:5,7, 11, 17:200]", service.calls.toString());
    }

    @Test
    public void aReleasedClientAnswersNothingUntilItBindsAgain() {
        VrServiceClient client = VrServiceClient.getInstance(activity);
        client.releaseSystemService();
        // A second release must not throw, and afterwards the call returns -1.
        client.releaseSystemService();
        assertEquals(-1, client.setThreadSchedFifo(activity, 5, 7));

        client.initSystemService();
        shadowOf(Looper.getMainLooper()).idle();
        // Binding again brings back the 0 result once the looper has run.
        assertEquals(0, client.setThreadSchedFifo(activity, 5, 7));
    }

    @Test
    public void remotePacketBecomesControllerState() {
        byte[] packet = new byte[20];
        // Bytes 2 to 4 read as one big-endian value: 0x0DBBA0 = 13·65536 + 187·256 + 160 = 900000.
        packet[2] = 0x0D; packet[3] = (byte) 0xBB; packet[4] = (byte) 0xA0; // yaw 900000 = 90 degrees
        packet[15] = 0x04 | 0x08;                                           // buttons 0 and 2
        packet[16] = 0x40 | 0x02;                                           // touching, x = 0x200
        packet[18] = 0x01;                                                  // y = 0x100
        service.remoteData = packet;

        ControllerState state = ControllerAdapter.getControllerState(activity);

        // Reading the controller state costs exactly one binder call, the snapshot with code 22.
        assertEquals("[22]", service.calls.toString());
        // A 90 degree turn gives w = cos 45° = √0.5 and y = -sin 45° = -√0.5, with x and z at 0.
        float half = (float) Math.sqrt(0.5);
        assertArrayEquals(new float[]{half, 0f, -half, 0f},
                new float[]{state.orientationW, state.orientationX, state.orientationY, state.orientationZ}, 1e-4f);
        assertTrue(state.isTouching);
        // Both touch values fit a full scale of 0x400: 0x200/0x400 = 0.5 for x and 0x100/0x400 =
        // 0.25 for y.
        assertEquals(0.5f, state.touchPosX, 1e-6f);
        assertEquals(0.25f, state.touchPosY, 1e-6f);
        // buttonStates holds three entries, and only the two set bits come out true.
        assertEquals("[true, false, true]", java.util.Arrays.toString(state.buttonStates));
    }
}
