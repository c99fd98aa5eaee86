/*
 * Abstract request type between the empty base class and the concrete request classes.
 */
package com.xiaomi.accountsdk.request;

public abstract class AbstractRequest extends BaseRequest {
}
