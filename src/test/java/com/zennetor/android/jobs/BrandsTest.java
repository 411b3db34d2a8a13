package com.zennetor.android.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zennetor.android.host.AppHost;
import com.zennetor.android.library.activities.shared.BrandsListAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/** J22: the home BreadBox cell's BRANDS opens BrandsListAct with the brand groups; a brand opens its products. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h1600dp")
public class BrandsTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.prepare();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void brandsFromTheBreadBoxOpenABrandsProducts() throws Exception {
        host.launchHome();
        assertTrue(host.tap("BRANDS"));
        assertTrue(host.top() instanceof BrandsListAct);
        List<String> brands = host.topTexts();
        assertTrue(brands.containsAll(List.of("Aurelia", "Bloom Botanics", "ChefLine", "Lumen & Co", "Stone River", "Verde Skin")));
        assertTrue(host.tap("Aurelia"));
        host.idleUntil(() -> host.topTexts().contains("Gold Hoop Earrings"), 10000);
        List<String> texts = host.topTexts();
        assertTrue(texts.contains("Gold Hoop Earrings"));
        assertFalse(texts.contains("Rose Quartz Pendant")); // Lumen & Co
    }
}
