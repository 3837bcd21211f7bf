package unnamed;

/**
 * The last push message (JSON). No push module is built in, so no message is ever kept.
 */
public class PushRecord {

    private String data;

    public String getData() {
        return data;
    }
}
