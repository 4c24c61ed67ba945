/*
 * Holds the app's endpoint URLs and mode flags as one shared, mutable instance. reset points every
 * URL at the production servers, and useTestServers repoints them at the router. The flags are
 * public fields that other code sets, and nothing here synchronizes access to them, so readers see
 * whatever was written last.
 */
package com.lanrovia.app.util;

/**
 * Where the app's calls go, and which mode it runs in. Production mode talks to the store's
 * servers; test mode talks to the router's server on the router's Wi-Fi.
 */
public class ServerConfig {
    private static final String ROUTER = "http://192.168.8.8:8080/";
    private static final String STORE = "http://203.0.113.10/";
    private static final String PORTAL = "http://203.0.113.1/mb/portal/source/app/";

    /**
     * Created lazily under getInstance's lock; the fields themselves are not guarded by that lock.
     */
    private static ServerConfig instance;

    /** The production server was reached. */
    public boolean productionMode;
    /** The app runs against the router's server. */
    public boolean testMode;
    /** The router is set up, so its web portal can be shown. */
    public boolean initialized;
    /** The router's MAC address, as its server reports it. */
    public String token;

    public String apkDownloadUrl;
    public String apkIconUrl;
    public String filesUrl;
    public String marketAppListUrl;
    public String marketRecommendListUrl;
    public String rankAppListUrl;
    public String specialListUrl;
    public String specialAppListUrl;
    public String appScreenshotListUrl;
    public String trendListUrl;
    public String lanroviaVersionUrl;
    public String logUrl;

    private ServerConfig() {
        // Construction goes through reset, so a fresh instance always starts on the production
        // URLs.
        reset();
    }

    public static synchronized ServerConfig getInstance() {
        if (instance == null) {
            instance = new ServerConfig();
        }
        return instance;
    }

    /** Back to the production servers, in neither mode until a network check sets one. */
    public void reset() {
        // reset clears only these two flags; initialized and token keep their values.
        productionMode = false;
        testMode = false;
        apkDownloadUrl = STORE + "files/apk/";
        apkIconUrl = STORE + "files/apk_icon/";
        filesUrl = STORE + "files/";
        marketAppListUrl = PORTAL + "market_app_list.php";
        marketRecommendListUrl = PORTAL + "market_recommend_list.php";
        rankAppListUrl = STORE + "mb/store/source/app/rank_app_list.php";
        specialListUrl = STORE + "mb/store/source/app/special_list.php";
        specialAppListUrl = STORE + "mb/store/source/app/special_app_list.php";
        appScreenshotListUrl = STORE + "mb/store/source/app/app_screenshot_list.php";
        trendListUrl = STORE + "mb/store/source/app/trend_list.php";
        lanroviaVersionUrl = STORE + "mb/lanrovia/source/app/lanrovia_version.php";
        logUrl = STORE + "mb/lanrovia/source/log/upload_log.php";
    }

    /** The router's server; its lists are JSON files, paged by the numbers in their names. */
    public void useTestServers() {
        // Only the URLs change here; testMode is left for the caller to set.
        apkDownloadUrl = ROUTER + "apk/";
        apkIconUrl = ROUTER + "apk_icon/";
        filesUrl = ROUTER;
        // marketAppListUrl takes two %d values; the special app list, screenshot list and trend
        // list URLs take one each, while their production versions take none.
        marketAppListUrl = ROUTER + "mb/store/source/app/market_app_list_%d_%d.json";
        marketRecommendListUrl = ROUTER + "mb/store/source/app/market_recommend_list.json";
        rankAppListUrl = ROUTER + "mb/store/source/app/rank_app_list.json";
        specialListUrl = ROUTER + "mb/store/source/app/special_list.json";
        specialAppListUrl = ROUTER + "mb/store/source/app/special_app_list_%d.json";
        appScreenshotListUrl = ROUTER + "mb/store/source/app/app_screenshot_list_%d.json";
        trendListUrl = ROUTER + "mb/store/source/app/trend_list_%d.json";
        lanroviaVersionUrl = ROUTER + "mb/lanrovia/source/app/lanrovia_version.json";
        // The log upload stays a PHP script path even on the router, unlike the JSON lists.
        logUrl = ROUTER + "mb/lanrovia/source/log/upload_log.php";
    }
}
