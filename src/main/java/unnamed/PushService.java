package unnamed;

/**
 * Push service (ActionRecordManager.getPushService()): the last push message for H5.
 */
public class PushService {

    public String getPushInfo() {
        return ActionRecordManager.getInstance().getPushRecord().getData();
    }
}
