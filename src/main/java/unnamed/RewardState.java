package unnamed;

/**
 * Set when the TuiA H5 page reports a reward; read when the page closes.
 */
public class RewardState {

    public static boolean rewarded;
}
