/*
 * Tests the data layer without screens. It covers trend lists synced from the server and then read
 * from the cache once the server is down, and market pages served by the router. It also checks
 * that nothing is fetched in neither run mode, that HttpClient returns null with no server, and
 * that a saved session outlives an application restart.
 */
package com.lanrovia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanrovia.app.download.HttpClient;
import com.lanrovia.app.server.fetch.MarketService;
import com.lanrovia.app.server.fetch.TrendLoader;
import com.lanrovia.app.server.response.AppResponse;
import com.lanrovia.app.server.response.LoginResponse;
import com.lanrovia.app.server.response.TrendResponse;
import com.lanrovia.app.util.ServerConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class DataLayerTest extends BackendTest {

    @Test
    public void trendsAreSyncedFromTheServerThenServedFromTheCache() {
        logIn();
        // Production mode is switched on by hand because each test starts in neither mode, in
        // which syncs give null.
        ServerConfig.getInstance().productionMode = true;
        TrendLoader loader = new TrendLoader(context);

        List<TrendResponse> synced = loader.getTrends(0, 4);
        assertEquals(4, synced.size());
        assertEquals("Trend 1", synced.get(0).getTitle());

        backend.setDown(true);
        // With the stub down, this call can only answer from the trends the first call cached.
        List<TrendResponse> cached = loader.getTrends(0, 4);
        assertEquals(4, cached.size());
        assertEquals("Trend 1", cached.get(0).getTitle());
        assertEquals(Integer.valueOf(200), cached.get(0).getTrendId());
    }

    @Test
    public void theRouterServesMarketAppsInNumberedPagesOfTwelve() {
        ServerConfig.getInstance().useTestServers();
        ServerConfig.getInstance().testMode = true;
        MarketService service = new MarketService(context);

        List<AppResponse> games = service.syncMarketApps(0, 8, 1);
        // Nine entries come back for a count of eight, so the router's whole page is returned
        // rather than the count asked for.
        assertEquals(9, games.size());
        assertEquals("Star Racer", games.get(0).getAppName());
        assertTrue(backend.lastRequest("").get("path").endsWith("market_app_list_1_0.json"));
        // Offsets inside a router page are not asked for.
        assertNull(service.syncMarketApps(8, 8, 1));

        // The local read keeps to the count of eight, and the cached entries carry the category
        // data from the sync.
        List<AppResponse> local = service.getLocalMarketApps(0, 8, 1);
        assertEquals(8, local.size());
        assertEquals("Games", local.get(0).getCategories()[0].getCategoryName());
    }

    @Test
    public void nothingIsFetchedInNeitherMode() {
        logIn();
        assertNull(new TrendLoader(context).syncTrends(0, 4));
    }

    @Test
    public void httpClientGivesNullWhenNothingAnswers() {
        backend.stop();
        // The stub is restarted in finally, so later tests in the class, and stopBackend after
        // them, find it running even when an assertion here fails.
        try {
            assertNull(HttpClient.get("http://203.0.113.10/mb/store/source/app/trend_list.php", null));
            assertNull(HttpClient.post("http://203.0.113.10/mb/lanrovia/index.php", null));
        } finally {
            try {
                startBackend();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void theSessionSurvivesARestart() {
        LoginResponse login = logIn();
        SessionManager before = SessionManager.getInstance();
        before.getSession().getUser().setCredit(150);
        before.save(context);

        // Calling onCreate again reruns the application's start-up, which builds a new
        // SessionManager from what save wrote. The credit was changed before save, so reading 150
        // shows that the saved copy was restored, not the login answer.
        RuntimeEnvironment.getApplication().onCreate();

        SessionManager after = SessionManager.getInstance();
        assertNotNull(after);
        assertNotSame(before, after);
        assertEquals(login.getToken(), after.getSession().getToken());
        assertEquals(Integer.valueOf(150), after.getSession().getUser().getCredit());
        assertEquals("Alice", after.getSession().getUser().getUserName());
    }
}
