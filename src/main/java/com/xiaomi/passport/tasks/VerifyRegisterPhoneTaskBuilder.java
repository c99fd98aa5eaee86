/*
 * Collects the inputs for one VerifyRegisterPhoneTask: the activity and the uplink, secondary and
 * source values are fixed at construction, and the phone, verify code, ticket and listeners are
 * set through chained setters that return this. build passes the builder to the task, which copies
 * each field into its own fields at that moment, so setter calls made after build do not reach
 * that task. Anything never set stays null, and a null listener makes the task fall back to its
 * default screen.
 */
package com.xiaomi.passport.tasks;

import android.app.Activity;
import android.content.DialogInterface;

public final class VerifyRegisterPhoneTaskBuilder {
   final Activity activity;
   String phone;
   String verifyCode;
   String ticket;
   VerifyResultListener notRegisteredCallback;
   VerifyResultListener recycledCallback;
   DialogInterface.OnClickListener changePhoneListener;
   final boolean uplink;
   final boolean secondary;
   final String source;

   public VerifyRegisterPhoneTaskBuilder(Activity activity, boolean uplink, boolean secondary, String source) {
      this.activity = activity;
      this.uplink = uplink;
      this.secondary = secondary;
      this.source = source;
   }

   public final VerifyRegisterPhoneTaskBuilder setPhone(String phone) {
      this.phone = phone;
      return this;
   }

   public final VerifyRegisterPhoneTaskBuilder setVerifyCode(String verifyCode) {
      this.verifyCode = verifyCode;
      return this;
   }

   public final VerifyRegisterPhoneTaskBuilder setTicket(String ticket) {
      this.ticket = ticket;
      return this;
   }

   public final VerifyRegisterPhoneTaskBuilder setOnNotRegistered(VerifyResultListener callback) {
      this.notRegisteredCallback = callback;
      return this;
   }

   public final VerifyRegisterPhoneTaskBuilder setOnRecycled(VerifyResultListener callback) {
      this.recycledCallback = callback;
      return this;
   }

   public final VerifyRegisterPhoneTaskBuilder setChangePhoneListener(DialogInterface.OnClickListener listener) {
      this.changePhoneListener = listener;
      return this;
   }

   public final VerifyRegisterPhoneTask build() {
      return new VerifyRegisterPhoneTask(this, (byte)0);
   }
}
