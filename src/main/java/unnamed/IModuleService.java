package unnamed;

import android.app.Application;

/**
 * Base of the module service interfaces handed out by ServiceLocator.
 */
public interface IModuleService {

    void init(Application application);
}
