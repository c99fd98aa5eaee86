package com.mi.dlabs.vr.sdk;

import android.app.Activity;

/**
 * Static facade: each call passes the activity only to VrServiceClient.getInstance and forwards to
 * that client.
 */
public class RemoteControlClient {
    /**
     * 未配对状态。
     * 未配对状态即未链接一个遥控器，无法使用遥控器。
     */
    public final static int STATE_NOT_PAIRED = 0;

    /**
     * 已断开状态。
     * 头盔已配对的遥控器未在连接的蓝牙设备中，且无法连接。
     * 蓝牙未开启，或距离所配对的遥控器过远都可能导致此状态。
     */
    public final static int STATE_DISCONNECTED = 1;

    /**
     * 正在连接。
     * 头盔正在连接所配对的遥控器。
     */
    public final static int STATE_CONNECTING = 2;

    /**
     * 已连接
     * 已经连接一个可用的蓝牙遥控器
     */
    public final static int STATE_CONNECTED = 3;

    /**
     * Ble未支持，该设备无法配对蓝牙遥控器。
     */
    public final static int STATE_BLE_NOT_SUPPORTED = -1;

    /**
     * 蓝牙未打开。
     * 无法与遥控器配对。
     */
    public final static int STATE_BT_NOT_OPENED = -2;

    /**
     * 后台服务出错。
     * 无法配对遥控器。
     */
    public final static int STATE_REMOTE_SERVER_ERROR = -3;

    /**
     * 配对新的蓝牙设备。将跳转到头盔的蓝牙管理界面开始配对操作。
     * 此方法不保证会链接该设备，但确保已成功配对。
     * macAddress为null时，将要求头盔显示配对界面。
     *
     * @param macAddress 遥控器设备的macAddress，null为设置其他设备。
     */
    public static void setPairedRemoteControl(Activity activity, String macAddress) {
        // A null macAddress is passed through unchanged; the javadoc says this asks the headset to
        // show its pairing screen.
        VrServiceClient.getInstance(activity).setPairedRemoteControl(macAddress);
    }

    /**
     * 让蓝牙遥控器停止所有调频任务。
     */
    public static void pauseControl(Activity activity) {
        VrServiceClient.getInstance(activity).pauseRemoteControl();
    }

    /**
     * 恢复蓝牙遥控器的所有调频任务。
     */
    public static void resumeControl(Activity activity) {
        VrServiceClient.getInstance(activity).resumeRemoteControl();
    }

    /**
     * 获取蓝牙遥控器的连接状态。
     *
     * @return 返回蓝牙遥控器的连接状态
     * <p>
     * 蓝牙遥控器的连接状态
     * STATE_NOT_PAIRED : 未配对
     * STATE_DISCONNECTED : 已配对，但未连接
     * STATE_CONNECTING : 正在连接
     * STATE_CONNECTED : 已连接
     */
    public static int getRemoteControlState(Activity activity) {
        // The negative STATE_ constants are also defined for this class but are absent from the
        // list above; callers should not assume only 0 to 3.
        return VrServiceClient.getInstance(activity).getRemoteControlState();
    }

    /**
     * 获取遥控器数据包，触摸板信息。
     *
     * 数据包格式如下(byte)：
     * |鼠标按键(弹起/按下)|触摸板事件|保留|保留|保留|x坐标[2 th] |x坐标[1 th] |y坐标[2 th] |y坐标[1 th] |
     * |0：弹起，非0：按下 |0：弹起   |    |    |    |整形（小端）|整形（大端）|整形（小端）|整形（大端）|
     *
     * @return 数据包
     */
    public static byte[] getRemoteControlData(Activity activity) {
        // The layout is the one in the javadoc above; byte 0 nonzero means the button is down.
        return VrServiceClient.getInstance(activity).getRemoteControlData();
    }
}
