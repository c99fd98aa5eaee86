// Stand-in for the account SDK's com.xiaomi.accountsdk.account.exception.InvalidPhoneOrTicketException (no registry serves the SDK).
package com.xiaomi.accountsdk.account.exception;

/**
 * The phone number or its ticket was refused.
 */
public class InvalidPhoneOrTicketException extends Exception {
}
