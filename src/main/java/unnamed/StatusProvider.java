package unnamed;

/**
 * Status of the channel report: null until the report has been accepted by the app server.
 */
public class StatusProvider {

    static final String STATUS_REPORTED = "reported";

    private static final String KEY_STATUS = "channel_report_status";

    public String getStatus() {
        return ActionRecordManager.getPreferences().getString(KEY_STATUS, null);
    }

    void setStatus(String status) {
        ActionRecordManager.getPreferences().edit().putString(KEY_STATUS, status).apply();
    }
}
