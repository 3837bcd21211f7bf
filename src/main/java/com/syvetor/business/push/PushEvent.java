/*
 * Immutable event object carrying an int type code, posted on an event bus to announce new push
 * data.
 */
package com.syvetor.business.push;

/**
 * 推送事件（EventBus）：type 1 = 有新的推送数据
 */
public class PushEvent {

    private final int type;

    public PushEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
