/*
 * Event carrying the bridge's CompletionHandler, through which the receiver answers the
 * launch-status query.
 */
package unnamed;

import wendu.dsbridge.CompletionHandler;

/**
 * 查询启动状态（开屏是否结束）的事件，MainActivity 在开屏消失后通过 handler 回复
 */
public class LaunchStatusEvent {

    public CompletionHandler handler;

    public LaunchStatusEvent(CompletionHandler handler) {
        this.handler = handler;
    }
}
