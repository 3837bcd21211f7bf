package unnamed;

/**
 * Records a page action (resume / pause / back) to the game script.
 */
public class Recorder {

    public void record(String action) {
        ActionRecordManager.getInstance().getCocosService().evaluateScript(action);
    }
}
