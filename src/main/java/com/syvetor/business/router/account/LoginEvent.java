/*
 * Immutable account-state event holding an int type code; getEventType and getType return the same
 * value.
 */
package com.syvetor.business.router.account;

/**
 * 账号状态变化事件（EventBus）
 */
public class LoginEvent {

    private final int type;

    public LoginEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getEventType() {
        return getType();
    }
}
