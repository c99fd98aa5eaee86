/*
 * Uploads user feedback together with a zip of the app's text logs. upload first runs zipLogs,
 * which copies an ANR trace file into the log folder and zips the .txt files there. sendFeedback
 * then Base64-encodes the zip, packs the message, contacts and device details into Base64 JSON,
 * signs the fields with an MD5 digest, and posts them as a form. It returns true only when the
 * HTTP call succeeds and the server's ApiResponse reports success.
 */
package com.mi.dlabs.vr.vrbiz.settings.feedback;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.mi.dlabs.app.context.ScreenInfo;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.component.base64.Base64;
import com.mi.dlabs.component.log.Logger2;
import com.mi.dlabs.component.util.VrDownloadManager;
import com.mi.dlabs.vr.vrbiz.api.VRRequestDispatcher;
import com.mi.dlabs.vr.vrbiz.config.AppPaths;
import com.mi.dlabs.vr.vrbiz.debug.VRLogger;
import com.mi.dlabs.vr.vrbiz.net.ApiResponse;
import com.mi.dlabs.vr.vrbiz.net.SslTrustHelper;
import com.mi.dlabs.vr.vrbiz.path.StorageUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipOutputStream;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogUploader {
    /**
     * Created eagerly in the static initializer, so getInstance never returns null.
     */
    private static LogUploader instance;

    static {
        instance = new LogUploader();
    }

    public static LogUploader getInstance() {
        return instance;
    }

    private LogUploader() {
    }

    /**
     * Blocks on file and network I/O; FeedbackSubmitTask calls it from doInBackground.
     */
    public final boolean upload(String text, String phone, String QQ, boolean uploadLog) {
        String logZipPath = this.zipLogs();
        return sendFeedback(logZipPath, text, phone, QQ);
    }

    private static boolean sendFeedback(String payloadPath, String text, String phone, String QQ) {
        boolean success = false;
        boolean uploadPayload = true;
        // The payload is sent only when zipLogs produced a path that exists; zipLogs returns an
        // empty string after an I/O error.
        if (TextUtils.isEmpty(payloadPath)) {
            uploadPayload = false;
        } else if (!new File(payloadPath).exists()) {
            uploadPayload = false;
        }
        // Without a network the call fails before any encoding work is done.
        if (!CommonUtils.hasNetwork(ScreenInfo.getAppContext())) {
            return false;
        }
        // A fresh value from 20 SecureRandom bytes and the current time in whole seconds go with
        // each request, and both are covered by the signature.
        String _n = Base64.encode(randomBytes(20), 16);
        String _t = String.valueOf(System.currentTimeMillis() / 1000);
        String payloadStr = null;
        if (uploadPayload) {
            payloadStr = Base64.encodeFile(payloadPath, 25);
        }

        String extraData = null;

        try {
            JSONObject extraJson = new JSONObject();
            if (!TextUtils.isEmpty(phone)) {
                extraJson.put("phone", phone);
            }

            if (!TextUtils.isEmpty(QQ)) {
                extraJson.put("qq", QQ);
            }

            // version is always present; phone, qq and msg are added only when non-empty, and
            // suffix only with a payload.
            extraJson.put("version", CommonUtils.getVersionName(ScreenInfo.getAppContext()));

            if (uploadPayload) {
                extraJson.put("suffix", "zip");
            }

            if (!TextUtils.isEmpty(text)) {
                extraJson.put("msg", text);
            }

            // Nested under deviceInfo with its own catch, so a failed put here does not abort the
            // outer JSON.
            JSONObject subJson = new JSONObject();
            try {
                subJson.put("system", String.valueOf(Build.VERSION.SDK_INT));
                subJson.put("channel", CommonUtils.getReleaseChannel());
                subJson.put("device", Build.MODEL);
                subJson.put("language", Locale.getDefault().toString());
            } catch (JSONException e) {
                // keep whatever device info was collected
            }
            extraJson.put("deviceInfo", subJson);
            extraData = extraJson.toString();
            // The JSON text is encoded as UTF-8 and then Base64; if a JSON step throws before
            // this, extraData stays null.
            byte[] s = extraData.getBytes("UTF-8");
            extraData = Base64.encode(s, 24);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // the signature is the MD5 of the query string followed by the salt
        StringBuilder signInfo = new StringBuilder();
        // Signed fields follow a fixed order: _n, _t, extra_data, id, and payload only when there
        // is one. The HashMap's iteration order for the form does not affect the signature.
        signInfo.append("_n");
        signInfo.append("=");
        signInfo.append(_n);
        signInfo.append("&");
        signInfo.append("_t");
        signInfo.append("=");
        signInfo.append(_t);
        signInfo.append("&");
        signInfo.append("extra_data");
        signInfo.append("=");
        signInfo.append(extraData);
        signInfo.append("&");
        signInfo.append("id");
        signInfo.append("=");
        signInfo.append("0");
        if (uploadPayload) {
            signInfo.append("&");
            signInfo.append("payload");
            signInfo.append("=");
            signInfo.append(payloadStr);
        }
        // The salt follows the last value directly, with no separator.
        signInfo.append("YOUR_SIGN_SALT");
        String mSign = "";
        try {
            // mSign stays empty if UTF-8 encoding fails.
            mSign = Base64.encode(md5(signInfo.toString().getBytes("UTF-8")), 24);
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("_n", _n);
        params.put("_t", _t);
        params.put("extra_data", extraData);
        params.put("id", "0");
        if (uploadPayload) {
            params.put("payload", payloadStr);
        }
        params.put("_s", mSign);

        SslTrustHelper.installDefaultTrust();
        try {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                final String key = entry.getKey();
                final String value = entry.getValue();
                // Empty keys and null values are left out of the form.
                if (TextUtils.isEmpty(key) || value == null) {
                    continue;
                }
                bodyBuilder.add(key, value);
            }
            OkHttpClient.Builder OkHttpClient = SslTrustHelper.applyTrustTo(VRRequestDispatcher.getInstance().getClientBuilder());
            // noCache forces a fresh request; the endpoint is chosen by isHulkApp and passed
            // through AppPaths.serverUrl.
            Request request = new Request.Builder()
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .url(AppPaths.serverUrl(StorageUtils.isHulkApp() ? "https://log.service.example/log/common/hulk" : "https://log.service.example/log/common/thor"))
                    .post(bodyBuilder.build())
                    .build();
            Response response = OkHttpClient.build().newCall(request).execute();
            String respJson = null;
            // The body is read only on a 2xx status; otherwise it is closed so the connection is
            // released.
            if (response.isSuccessful()) {
                respJson = response.body().string();
            } else {
                response.body().close();
            }
            if (respJson != null) {
                Logger2.info("uploadLogs result is: " + respJson);
                // HTTP success alone is not enough; the server's own response must also report
                // success.
                ApiResponse apiResponse = new ApiResponse(respJson);
                if (apiResponse.isSuccess()) {
                    success = true;
                }
            }
        } catch (Exception ex) {
            // Any exception from building, sending or parsing is logged and leaves success false.
            Logger2.error(ex);
        }
        return success;
    }

    /**
     * Returns the zip path, or an empty string when writing the zip fails.
     */
    private String zipLogs() {
        String relativePath = VRLogger.getLogDir();
        // Parts are joined by plain concatenation with no separator added, so the log directory
        // string supplies its own separators.
        String storagePath = Environment.getExternalStorageDirectory() + relativePath;
        String zipPath = storagePath + "log.zip";
        FileOutputStream zipFileOutputStream = null;
        ZipOutputStream zipOutStream = null;

        try {
            // Any earlier zip is removed before a new one is written.
            new File(zipPath).delete();
            String path = StorageUtils.isHulkApp() ? "/data/anr/traces_com.mi.dlabs.vr.hulk.txt" : "/data/anr/traces_com.mi.dlabs.vr.thor.txt";
            // The generic trace file is tried first; the condition below reassigns traceFile to
            // the app-specific path only when the generic one is missing.
            File traceFile = new File("/data/anr/traces.txt");
            // The copy is named traces.txt, so TxtFileFilter includes it.
            File traceCopy = new File(Environment.getExternalStorageDirectory(), relativePath + "traces.txt");
            // copy the ANR traces next to the logs so they are zipped too
            if (traceFile.exists() || (traceFile = new File(path)).exists()) {
                if (traceCopy.exists()) {
                    traceCopy.delete();
                }
                try {
                    // A failed create or copy is swallowed, and the logs are still zipped without
                    // the trace.
                    traceCopy.createNewFile();
                    CommonUtils.copyFile(traceFile, traceCopy);
                } catch (IOException ioe) {
                }
            }

            zipFileOutputStream = new FileOutputStream(zipPath, false);
            zipOutStream = new ZipOutputStream(zipFileOutputStream);
            File sourceFile = new File(Environment.getExternalStorageDirectory(), relativePath);
            // Only .txt files pass, so log.zip, which sits in the same folder, is not zipped into
            // itself.
            FileFilter filter = new TxtFileFilter(this);
            VrDownloadManager.zipFile(zipOutStream, sourceFile, null, filter);
        } catch (IOException ioe) {
            Logger2.error(ioe);
            return "";
        } finally {
            // Streams close in reverse order of opening, on success and failure alike.
            CommonUtils.closeQuietly(zipOutStream);
            CommonUtils.closeQuietly(zipFileOutputStream);
        }

        return zipPath;
    }

    private static byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }

    /**
     * Returns null if MD5 is unavailable.
     */
    private static byte[] md5(byte[] data) {
        byte[] digest = null;
        try {
            digest = MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
        }
        return digest;
    }

}
