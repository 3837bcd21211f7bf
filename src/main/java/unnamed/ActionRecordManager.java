/*
 * Acts as the process-wide registry: one eagerly built instance creates each service and recorder
 * once in its field initializers, and each getter returns that same object, so all callers share
 * its state. The router config is only stored by setConfig and stays null until that is called.
 * Recorders in this package keep their state through getPreferences, one private preferences file
 * they all share.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvetor.business.router.cocos.ICocosService;
import com.syvetor.business.utils.AppContextHolder;
import com.syvetor.vipgift.router.RouterConfig;

/**
 * Hands out the app's services and recorders, and holds the app config set at startup.
 */
public class ActionRecordManager {

    private static final String PREFS_NAME = "action_record";

    /**
     * Built at class load, so getInstance needs no locking and never returns null.
     */
    private static final ActionRecordManager sInstance = new ActionRecordManager();

    private RouterConfig mConfig;

    private final AccountService mAccountService = new AccountService();
    private final UserService mUserService = new UserService();
    private final PushService mPushService = new PushService();
    private final PushRecord mPushRecord = new PushRecord();
    private final CocosService mCocosService = new CocosService();
    private final Recorder mRecorder = new Recorder();
    private final ActionRecorder mActionRecorder = new ActionRecorder();
    private final ChannelRecorder mChannelRecorder = new ChannelRecorder();
    private final ActivityTracker mActivityTracker = new ActivityTracker();
    private final StatusProvider mStatusProvider = new StatusProvider();
    private final AppInfoRequester mAppInfoRequester = new AppInfoRequester();
    private final Session mSession = new Session();

    public static ActionRecordManager getInstance() {
        return sInstance;
    }

    public void setConfig(RouterConfig config) {
        mConfig = config;
    }

    public AccountService getAccountService() {
        return mAccountService;
    }

    public UserService getUserService() {
        return mUserService;
    }

    public PushService getPushService() {
        return mPushService;
    }

    public PushRecord getPushRecord() {
        return mPushRecord;
    }

    /**
     * Exposed only as ICocosService, so callers see evaluateScript and nothing else of the
     * implementation.
     */
    public ICocosService getCocosService() {
        return mCocosService;
    }

    public Recorder getRecorder() {
        return mRecorder;
    }

    public ActionRecorder getActionRecorder() {
        return mActionRecorder;
    }

    public ChannelRecorder getChannelRecorder() {
        return mChannelRecorder;
    }

    public ActivityTracker getActivityTracker() {
        return mActivityTracker;
    }

    public StatusProvider getStatusProvider() {
        return mStatusProvider;
    }

    public AppInfoRequester getAppInfoRequester() {
        return mAppInfoRequester;
    }

    public Session getSession() {
        return mSession;
    }

    /**
     * The preferences the recorders keep their state in.
     */
    static SharedPreferences getPreferences() {
        // Looked up on every call rather than cached, so AppContextHolder must hold a context
        // before the first recorder call; every recorder gets the same file, so their keys share
        // one namespace and must not collide.
        return AppContextHolder.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
