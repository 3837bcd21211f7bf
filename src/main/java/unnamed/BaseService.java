package unnamed;

import android.app.Application;

/**
 * Base of the module service implementations: keeps the Application given to init.
 */
public abstract class BaseService implements IModuleService {

    protected Application mApplication;

    @Override
    public void init(Application application) {
        mApplication = application;
    }
}
