/*
 * Neither outcome carries data, so implementers keep any context themselves.
 */
package com.evnorex.yijieggame;

/**
 * Answer of a prompt such as the user agreement: call() when accepted, callFail() when refused.
 */
public interface MyCallbackListener {
    void call();

    void callFail();
}
