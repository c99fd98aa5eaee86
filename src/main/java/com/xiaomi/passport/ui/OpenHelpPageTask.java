/*
 * Works in two stages: doInBackground assembles a view intent for the help URL with optional hint
 * and locale query parameters, and onPostExecute, on the UI thread, launches it only while the
 * activity is still usable.
 */
package com.xiaomi.passport.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.mi.dlabs.app.util.CommonUtils;
import com.xiaomi.passport.utils.HintProvider;

import java.util.Locale;

/**
 * Builds the view intent for the page URL in the background and starts it.
 */
final class OpenHelpPageTask extends AsyncTask {

    private Activity activity;

    public OpenHelpPageTask(Activity context) {
        this.activity = context;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String suggestedAccount = new HintProvider().getHint();
        Locale locale = activity.getResources().getConfiguration().locale;
        Uri.Builder builder = Uri.parse(com.xiaomi.passport.PassportUrls.HELP_URL).buildUpon();
        // Each parameter is appended only when its value is non-null; with a null hint the URL
        // carries just _locale, and with both null it is the bare help URL.
        if (suggestedAccount != null) {
            builder.appendQueryParameter("hint", suggestedAccount);
        }
        String localeStr = CommonUtils.localeToString(locale);
        if (localeStr != null) {
            builder.appendQueryParameter("_locale", localeStr);
        }
        intent.setData(builder.build());
        // NEW_TASK launches the viewer in its own task, and CLEAR_TOP closes activities above an
        // existing instance of the target.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onPostExecute(Object result) {
        Intent intent = (Intent) result;
        // Skipped when the activity is null or finishing; the reference is then dropped so the
        // finished task no longer holds the activity.
        if (activity != null && !activity.isFinishing()) {
            activity.startActivity(intent);
        }
        activity = null;
        VerifyCodeSubmitter.access$3600(null);
    }
}
