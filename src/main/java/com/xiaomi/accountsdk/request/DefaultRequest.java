/*
 * Concrete request type, visible only in its package, that adds nothing to its abstract parent.
 */
package com.xiaomi.accountsdk.request;

final class DefaultRequest extends AbstractRequest {
}
