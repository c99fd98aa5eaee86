/*
 * Verifies a phone number with the account service using a verify code or a ticket, then sends the
 * user to the next registration step that the returned status selects. doInBackground runs doWork,
 * which stores the service result in verifyResult, saves credentials when an auth token comes
 * back, and turns each caught exception into an integer result code. onPostExecute hands that code
 * to handleResult, which reads verifyResult only for code 0, shows a restricted-phone dialog for
 * 101, and leaves every other code to the superclass. For each status, a listener from the
 * builder, when set, replaces the default fragment or login screen.
 */
package com.xiaomi.passport.tasks;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.mi.dlabs.app.ui.StringUtils;
import com.mi.dlabs.app.util.CommonUtils;
import com.mi.dlabs.vr.hulk.R;
import com.xiaomi.accountsdk.account.data.PhoneVerifyResult;
import com.xiaomi.accountsdk.account.exception.IllegalDeviceException;
import com.xiaomi.accountsdk.account.exception.InvalidPhoneOrTicketException;
import com.xiaomi.accountsdk.account.exception.UserRestrictedException;
import com.xiaomi.accountsdk.account.stats.StatsReporter;
import com.xiaomi.accountsdk.request.AccessDeniedException;
import com.xiaomi.accountsdk.request.AuthenticationFailureException;
import com.xiaomi.accountsdk.request.InvalidResponseException;
import com.xiaomi.passport.ui.AccountRecycleFragment;
import com.xiaomi.passport.ui.InputRegisterPasswordFragment;
import com.xiaomi.passport.ui.SimpleDialogFragment;
import com.xiaomi.passport.ui.SimpleDialogFragmentBuilder;
import com.xiaomi.passport.utils.PassportUtils;

import java.io.IOException;

public final class VerifyRegisterPhoneTask extends RegisterTask {
   private final String phone;
   private final String verifyCode;
   private final String ticket;
   /**
    * Each listener takes over its status branch in handleResult; when it is null, the built-in
    * fragment or intent is used instead.
    */
   private final VerifyResultListener notRegisteredCallback;
   /**
    * The constructor sets this to null and the builder has no setter for it, so status 2 always
    * takes the login-intent branch.
    */
   private final VerifyResultListener notRecycledCallback;
   private final VerifyResultListener recycledCallback;
   private final DialogInterface.OnClickListener changePhoneListener;
   /**
    * Written by doWork only when verifyPhone returns, and read by handleResult only when the code
    * is 0; after a caught exception it stays null.
    */
   private PhoneVerifyResult verifyResult;
   private final boolean uplink;
   private final boolean secondary;
   private String source;

   /**
    * Called only by the package-private overload below, which build() uses; the superclass gets a
    * new RegisterTaskBuilder holding just the activity, so the phone, code and flags are kept
    * here.
    */
   private VerifyRegisterPhoneTask(VerifyRegisterPhoneTaskBuilder builder) {
      super(new RegisterTaskBuilder(builder.activity));
      this.verifyResult = null;
      this.phone = builder.phone;
      this.verifyCode = builder.verifyCode;
      this.ticket = builder.ticket;
      this.uplink = builder.uplink;
      this.secondary = builder.secondary;
      this.source = builder.source;
      this.notRegisteredCallback = builder.notRegisteredCallback;
      this.notRecycledCallback = null;
      this.recycledCallback = builder.recycledCallback;
      this.changePhoneListener = builder.changePhoneListener;
   }

   /**
    * A null code and any code other than 0 and 101 go straight to the superclass. The 0 and 101
    * branches first pass null to the superclass and then do their own routing; every inner status
    * branch returns, so case 0 never falls into case 101.
    */
   @Override
   protected final void handleResult(Integer resultCode) {
      if (resultCode == null) {
         super.handleResult(null);
      } else {
         switch(resultCode) {
         default:
            super.handleResult(resultCode);
            return;
         case 0:
            super.handleResult(null);
            // The reported event names tell the statuses apart: 0 is a not-registered phone, 1 a
            // registered and possibly recycled one, 2 a registered one not recycled; any other
            // value is only logged.
            switch(this.verifyResult.getStatus()) {
            case 0:
               CommonUtils.reportSetupState("not_registered_phone", this.uplink, this.secondary, this.source);
               // The page-visit event name follows the uplink flag, e.g. uplink true reports
               // upLink_visit_password_page.
               CommonUtils.reportSetupState(this.uplink ? "upLink_visit_password_page" : "downLink_visit_password_page", this.uplink, this.secondary, this.source);
               if (this.notRegisteredCallback != null) {
                  this.notRegisteredCallback.onVerified(this.verifyResult);
               } else {
                  // The launching intent's extras go into the password fragment together with the
                  // phone and the ticket token from the result.
                  Bundle extras = this.activity.getIntent().getExtras();
                  InputRegisterPasswordFragment passwordFragment = InputRegisterPasswordFragment.newInstance(this.phone, this.verifyResult.getTicketToken(), this.uplink, extras);
                  StringUtils.replaceFragment(this.activity, passwordFragment, true);
               }
               return;
            case 1:
               CommonUtils.reportSetupState("registered_possibly_recycled_phone", this.uplink, this.secondary, this.source);
               if (this.recycledCallback != null) {
                  this.recycledCallback.onVerified(this.verifyResult);
               } else {
                  Bundle extras = this.activity.getIntent().getExtras();
                  Bundle args = AccountRecycleFragment.buildArguments(this.verifyResult.getUserId(), this.verifyResult.getUserName(), this.verifyResult.getTicketToken(), this.phone, this.uplink, extras);
                  AccountRecycleFragment recycleFragment = new AccountRecycleFragment();
                  recycleFragment.setArguments(args);
                  StringUtils.replaceFragment(this.activity, recycleFragment, true);
               }
               return;
            case 2:
               CommonUtils.reportSetupState("registered_not_recycled_phone", this.uplink, this.secondary, this.source);
               if (this.notRecycledCallback != null) {
                  this.notRecycledCallback.onVerified(this.verifyResult);
               } else {
                  // Default for status 2: the login action, limited by setPackage to this app,
                  // carrying the found account's id, name and ticket token.
                  Intent intent = new Intent("com.xiaomi.account.action.XIAOMI_ACCOUNT_LOGIN");
                  intent.setPackage(this.activity.getPackageName());
                  // All launching extras are copied first, so the extras added after them replace
                  // any entries with the same keys.
                  intent.putExtras(this.activity.getIntent());
                  intent.putExtra("extra_user_id", this.verifyResult.getUserId());
                  intent.putExtra("extra_username", this.verifyResult.getUserName());
                  intent.putExtra("extra_ticket_token", this.verifyResult.getTicketToken());
                  intent.putExtra("extra_phone", this.phone);
                  intent.putExtra("registered_but_not_recycled_phone", true);
                  intent.putExtra("extra_is_uplink_reg", this.uplink);
                  // Request code 256 is the value this activity's onActivityResult receives when
                  // the login screen returns.
                  this.activity.startActivityForResult(intent, 256);
               }
               return;
            default:
               Log.e("VerifyRegisterPhoneTask", "unexpected status: " + this.verifyResult.getStatus());
               return;
            }
         case 101:
            super.handleResult(null);
            CommonUtils.reportSetupState("reg_restricted_phone", this.uplink, this.secondary, this.source);
            // A finishing activity gets no dialog, though the restricted event above has already
            // been reported.
            if (this.activity.isFinishing()) {
               return;
            }
            SimpleDialogFragmentBuilder dialogBuilder = new SimpleDialogFragmentBuilder(1);
            // Not cancelable, so the dialog offers the change-phone button as its exit; that
            // button runs changePhoneListener as the builder set it.
            SimpleDialogFragment dialog = dialogBuilder.setTitle(this.activity.getString(R.string.passport_reg_failed)).setMessageResId(this.activity.getString(R.string.passport_register_restricted)).setCancelable(false).build();
            dialog.setPositiveButton(R.string.passport_change_phone_number, this.changePhoneListener);
            FragmentManager fragmentManager = this.activity.getFragmentManager();
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state, where commit would throw; the dialog may then be lost on restore.
            fragmentManager.beginTransaction().add(dialog, "Register restricted").commitAllowingStateLoss();
            return;
         }
      }
   }

   @Override
   protected final Integer doInBackground(Object[] params) {
      return this.doWork();
   }

   @Override
   protected final void onPostExecute(Integer result) {
      this.handleResult(result);
   }

   /**
    * Called from doInBackground. Result codes: 0 success, 1 IOException, 11 access denied or
    * authentication failure, 2 invalid response, 6 or 5 invalid phone or ticket, 4 illegal device,
    * 101 restricted. Exceptions not caught here propagate out of the task.
    */
   @Override
   protected final Integer doWork() {
      int resultCode = 0;
      String error;
      try {
         error = null;
         this.verifyResult = PassportUtils.verifyPhone(this.phone, this.verifyCode, this.ticket);
         // Credentials are saved only when the service returned an auth token; otherwise the
         // result is kept for handleResult alone.
         if (this.verifyResult.getAuthToken() != null) {
            PassportUtils.saveAccountCredentials(this.activity, this.verifyResult.getUserId(), this.verifyResult.getAuthToken());
         }

         // Reached only when verification and the optional credential save both finished without
         // one of the caught exceptions.
         CommonUtils.reportSetupState(this.uplink ? "up_verify_phone_success" : "down_verify_phone_success", this.uplink, this.secondary, this.source);
      } catch (IOException e) {
         Log.e("VerifyRegisterPhoneTask", "VerifyCodeTask", e);
         resultCode = 1;
         error = "network_error";
      } catch (AccessDeniedException e) {
         Log.e("VerifyRegisterPhoneTask", "VerifyCodeTask", e);
         resultCode = 11;
         error = "access_denied";
      } catch (AuthenticationFailureException e) {
         Log.e("VerifyRegisterPhoneTask", "VerifyCodeTask", e);
         resultCode = 11;
         error = "authentication_failure";
      } catch (InvalidResponseException e) {
         Log.e("VerifyRegisterPhoneTask", "VerifyCodeTask", e);
         resultCode = 2;
         error = "server_error";
      } catch (InvalidPhoneOrTicketException e) {
         Log.e("VerifyRegisterPhoneTask", "VerifyCodeTask", e);
         // With no verify code the failure is reported against the phone, otherwise against the
         // code: a null or empty code gives 6, "1234" gives 5.
         if (TextUtils.isEmpty(this.verifyCode)) {
            resultCode = 6;
            error = "invalid_phone";
         } else {
            resultCode = 5;
            error = "invalid_verify_code";
         }
      } catch (IllegalDeviceException e) {
         Log.e("VerifyRegisterPhoneTask", "VerifyCodeTask", e);
         resultCode = 4;
         error = "illegal_device_id";
      } catch (UserRestrictedException e) {
         Log.e("VerifyRegisterPhoneTask", "VerifyCodeTask", e);
         resultCode = 101;
         error = "restricted";
      }

      // The error string only marks that a failure happened, so each failed attempt is counted
      // once in the stats.
      if (error != null) {
         StatsReporter.getInstance().reportFailure();
      }

      return resultCode;
   }

   /**
    * Delegates to the private constructor and ignores the byte; build() in the builder calls this
    * overload.
    */
   VerifyRegisterPhoneTask(VerifyRegisterPhoneTaskBuilder builder, byte unused) {
      this(builder);
   }
}
