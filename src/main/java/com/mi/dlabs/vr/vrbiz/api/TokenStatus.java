package com.mi.dlabs.vr.vrbiz.api;

/**
 * Service token states kept in ServiceTokenState.state; the moves between them are described there.
 */

final class TokenStatus
{
    static final int INIT = 0;
    static final int VALID = 1;
    static final int REFRESHING = 2;
    static final int FAILED = 3;
    static final int LOGGED_OUT = 4;
}
