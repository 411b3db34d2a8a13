package com.zennetor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvara.mmtapp.Experiences;
import com.zennetor.android.host.AppHost;
import com.zennetor.android.library.helpers.settings.HSNSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.function.BooleanSupplier;

import standin.ContentGeneratorStandIn;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ExperiencesTest {
    /** Mounted once on the JVM's shop stand-in. */
    private static ContentGeneratorStandIn cg;
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.prepare();
        if (cg == null) {
            cg = new ContentGeneratorStandIn();
            cg.register(host.shop.server());
        }
        System.setProperty("com.welvara.mmtapp.url", ContentGeneratorStandIn.url(host.shop.server()));
        host.app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            host.idle(100);
        }
        assertTrue(done.getAsBoolean());
    }

    /** J30: the app's SDK fetches experiences into its database; element names are read in any case. */
    @Test
    public void fetchesExperiences() throws Exception {
        int fetches = cg.getFetchCount();
        HSNSettings.getExperiences(); // the first call finds none and starts the fetch
        await(() -> cg.getFetchCount() > fetches && HSNSettings.getExperiences().getVariantName("VelsaRex", "isenabled") != null);
        Experiences experiences = HSNSettings.getExperiences();
        String variant = experiences.getVariantName("VelsaRex", "IsEnabled");
        assertEquals(variant.equals("true") ? "TPEnabled" : "TPDisabled", experiences.getVariantContent("VelsaRex", "ISENABLED"));
    }
}
