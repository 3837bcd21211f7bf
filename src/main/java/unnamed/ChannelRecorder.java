package unnamed;

/**
 * Keeps the channel the device was attributed to at its activation.
 */
public class ChannelRecorder {

    private static final String KEY_ACTIVITY_CHANNEL = "activity_channel";

    public void record(String channel) {
        ActionRecordManager.getPreferences().edit().putString(KEY_ACTIVITY_CHANNEL, channel).apply();
    }

    String getChannel() {
        return ActionRecordManager.getPreferences().getString(KEY_ACTIVITY_CHANNEL, "");
    }
}
