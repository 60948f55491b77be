// Stand-in for the client SDK the code names sdk.client.core (not served here; its service is not rebuilt):
// ServiceClient records the app id and language it is given, and does nothing else.
// Test hook: getInstance().getAppId() and getInstance().getLanguage() read back what was given.
package sdk.client.core;

import android.content.Context;

public final class ServiceClient {

    private static ServiceClient instance;
    private String appId;
    private String language;

    public static void initialize(Context context) {
        instance = new ServiceClient();
    }

    public static ServiceClient getInstance() {
        return instance;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getAppId() {
        return appId;
    }

    public String getLanguage() {
        return language;
    }
}
