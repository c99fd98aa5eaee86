/*
 * Root class of this request hierarchy; it declares no state or behaviour.
 */
package com.xiaomi.accountsdk.request;

public class BaseRequest {
}
