package unnamed;

/**
 * Result callback of the app-info request.
 */
public interface AppInfoCallback {

    void onSuccess(AppInfoResult result);

    void onFailure(String message);
}
