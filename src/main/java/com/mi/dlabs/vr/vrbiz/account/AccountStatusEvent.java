/*
 * An empty serializable marker, sent as an intent extra in account-status broadcasts.
 */
package com.mi.dlabs.vr.vrbiz.account;

import java.io.Serializable;

public final class AccountStatusEvent implements Serializable {

}
