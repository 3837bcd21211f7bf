/*
 * Immutable event holding one network state code, fixed at construction.
 */
package unnamed;

/**
 * 网络状态变化事件：0 网络可用，1 无网络
 */
public class NetworkStateEvent {

    public final int state;

    public NetworkStateEvent(int state) {
        this.state = state;
    }
}
