/*
 * Exercises the MMT SDK's experience fetching and event tracking against cg. cg counts fetches,
 * visitors, actions, content-seen events and refused requests. Its counts carry across calls, so
 * each test reads them first and then waits for them to move, because the SDK answers later than
 * its calls return. fetchedApi builds an SDK and fetches once before tracking. await polls in 100
 * ms idle steps.
 */
package com.zennetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welvara.mmtapp.Experiences;
import com.welvara.mmtapp.MMTApi;
import com.welvara.mmtapp.MMTApiImpl;
import com.welvara.mmtapp.ServiceProviderImpl;
import com.zennetor.android.host.HostTest;
import com.zennetor.android.library.helpers.settings.HSNSettings;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.ContentGeneratorStandIn;

public class ExperiencesTest extends HostTest {
    private ContentGeneratorStandIn cg;

    @Before
    public void setUp() throws Exception {
        cg = host.contentGenerator;
        // No screen is launched in these tests, so host.app is set here directly;
        // ServiceProviderImpl is built from it.
        host.app = RuntimeEnvironment.getApplication();
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // 150 rounds of host.idle(100) give about 15 s of simulated time. The final assertTrue
        // fails the test if the condition still does not hold, instead of looping on.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            host.idle(100);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The app's SDK fetches experiences into its database; element names are read in any case. */
    @Test
    public void fetchesExperiences() throws Exception {
        int fetches = cg.getFetchCount();
        HSNSettings.getExperiences(); // the first call finds none and starts the fetch
        // The lower-case "isenabled" here and "IsEnabled" and "ISENABLED" below must all reach the
        // same element; that is what checks that names are matched in any case.
        await(() -> cg.getFetchCount() > fetches && HSNSettings.getExperiences().getVariantName("VelsaRex", "isenabled") != null);
        Experiences experiences = HSNSettings.getExperiences();
        String variant = experiences.getVariantName("VelsaRex", "IsEnabled");
        // The expected content follows the variant the server chose: "true" must give "TPEnabled",
        // and any other variant gives "TPDisabled".
        assertEquals(variant.equals("true") ? "TPEnabled" : "TPDisabled", experiences.getVariantContent("VelsaRex", "ISENABLED"));
    }

    /** The SDK as HSNSettings creates it, with its experiences fetched (tracking needs them). */
    private MMTApi fetchedApi() throws InterruptedException {
        MMTApi api = new MMTApiImpl(new ServiceProviderImpl(host.app), "zennetor.com");
        fetch(api);
        return api;
    }

    /** Fetches and waits until the SDK calls the handler. */
    private void fetch(MMTApi api) throws InterruptedException {
        // A one-element array lets the lambda set the flag; await then polls it until the handler
        // has run.
        boolean[] fetched = {false};
        api.fetchExperiences(() -> fetched[0] = true);
        await(() -> fetched[0]);
    }

    /** An action and a content seen are queued and sent to the server. */
    @Test
    public void tracksActions() throws Exception {
        MMTApi api = fetchedApi();
        // Totals are read before tracking because they include earlier calls. Both calls below add
        // to the action count, so two new actions are awaited, while only trackContentSeen adds to
        // the content-seen count.
        int actions = cg.getActionCount(), seen = cg.getContentSeenCount();
        api.trackAction("AddToBag", 2, "1001");
        api.trackContentSeen("VelsaRex");
        await(() -> cg.getActionCount() == actions + 2);
        assertEquals(seen + 1, cg.getContentSeenCount());
        // The action log joins entries with spaces; this one must hold the name, then 2 and
        // "1001", comma-separated with a trailing comma.
        assertTrue(String.join(" ", cg.getActions()).contains("AddToBag=2,1001,"));
    }

    /** Wi-Fi only: on a mobile network nothing is fetched, on Wi-Fi it is; sandbox: its campaigns come too. */
    @Test
    public void wifiOnlyAndSandbox() throws Exception {
        // A plain fetch without setSandbox must not bring the HomeBanner campaign.
        assertNull(fetchedApi().getExperiences().getVariantName("HomeBanner", "Headline"));
        MMTApi api = new MMTApiImpl(new ServiceProviderImpl(host.app), "zennetor.com");
        api.setWiFiOnly(true);
        api.setSandbox(true);
        ShadowConnectivityManager net = shadowOf((ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // With a mobile network active, the wi-fi-only SDK must not fetch; after a second of
        // idling the fetch count is unchanged.
        net.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        int fetches = cg.getFetchCount();
        api.fetchExperiences(null);
        host.idle(1000);
        assertEquals(fetches, cg.getFetchCount());
        net.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        fetch(api);
        // Either headline is accepted because the server picks the campaign's variant.
        assertTrue(List.of("Today's Special", "Shop Today's Special").contains(api.getExperiences().getVariantContent("HomeBanner", "Headline")));
    }

    /** The json_response(...) answer's pd cookie is kept and sent back: the next fetch is the same visitor. */
    @Test
    public void keepsItsVisitorCookie() throws Exception {
        MMTApi api = fetchedApi();
        int visitors = cg.getVisitorCount(), fetches = cg.getFetchCount();
        fetch(api);
        assertEquals(fetches + 1, cg.getFetchCount());
        // Fetches rose by one while visitors stayed the same, which shows the second fetch carried
        // the cookie from the first answer.
        assertEquals(visitors, cg.getVisitorCount());
    }

    /** While the server is down an action stays queued; it is sent by the retry once the server answers. */
    @Test
    public void retriesFailedAction() throws Exception {
        MMTApi api = fetchedApi();
        int actions = cg.getActionCount(), refused = cg.getRefusedCount();
        // The finally block makes cg answer again even if the wait fails, so later steps do not
        // meet a refusing server.
        cg.setRefusing(true);
        try {
            api.trackAction("Retry", 1, null);
            await(() -> cg.getRefusedCount() > refused);
        } finally {
            cg.setRefusing(false);
        }
        host.idle(500);
        // Half a second after the refusal, no action has arrived yet; the action stays queued
        // until the retry.
        assertEquals(actions, cg.getActionCount());
        // Moving the clock on 30 s sets off the retry. The retried action must then be the next
        // log entry, "Retry=1,," with an empty third field for the null argument.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        await(() -> cg.getActionCount() == actions + 1);
        assertTrue(cg.getActions().get(actions).startsWith("Retry=1,,"));
    }
}
