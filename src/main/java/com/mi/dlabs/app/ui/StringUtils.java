package com.mi.dlabs.app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Resources;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Screen helpers of the passport screens: showing a password, switching fragments and passing a
 * screen's extras on to the next screen of this app.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * Shows the password as text or masks it, keeping the caret where it was, and marks the toggle
     * image as selected while the password shows.
     */
    public static void setPasswordVisible(EditText passwordInput, ImageView toggle, boolean visible,
            Resources resources) {
        int selection = passwordInput.getSelectionStart();
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | (visible
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        if (selection >= 0) {
            passwordInput.setSelection(selection);
        }
        toggle.setImageDrawable(resources.getDrawable(android.R.drawable.ic_menu_view));
        toggle.setSelected(visible);
    }

    /** Adds the fragment to the container, on the back stack when asked. */
    public static void addFragment(Activity activity, Fragment fragment, boolean addToBackStack, int containerId) {
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction().add(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /** Replaces the fragment of the whole content view. */
    public static void replaceFragment(Activity activity, Fragment fragment, boolean addToBackStack) {
        replaceFragment(activity, fragment, addToBackStack, android.R.id.content);
    }

    /** Replaces the fragment in the container, keeping the old one on the back stack when asked. */
    public static void replaceFragment(Activity activity, Fragment fragment, boolean addToBackStack,
            int containerId) {
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction()
                .replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /** An intent for the action, limited to this app, carrying the extras of the given intent. */
    public static Intent buildIntent(Activity activity, Intent source, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(activity.getPackageName());
        if (source != null && source.getExtras() != null) {
            intent.putExtras(source.getExtras());
        }
        return intent;
    }
}
