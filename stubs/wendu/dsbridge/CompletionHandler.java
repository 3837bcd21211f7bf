package wendu.dsbridge;

/**
 * Stand-in for DSBridge 2.x's CompletionHandler (the SDK is not served): the answer channel of an
 * asynchronous call from the page. complete(..) sends the final answer and ends the call,
 * setProgressData(..) sends an intermediate answer and keeps the call open.
 */
public interface CompletionHandler {

    void complete(String retValue);

    void complete();

    void setProgressData(String value);
}
