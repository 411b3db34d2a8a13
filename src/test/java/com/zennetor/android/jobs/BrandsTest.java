/*
 * Opens home, taps BRANDS, and checks that the brand list holds six expected brands. It then opens
 * one brand and waits for its product. A product of another brand must be absent, which shows the
 * product list is filtered to the chosen brand.
 */
package com.zennetor.android.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zennetor.android.host.HostTest;
import com.zennetor.android.library.activities.shared.BrandsListAct;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/** The home BreadBox cell's BRANDS opens BrandsListAct with the brand groups; a brand opens its products. */
@Config(qualifiers = "w360dp-h1600dp")
public class BrandsTest extends HostTest {
    @Test
    public void brandsFromTheBreadBoxOpenABrandsProducts() throws Exception {
        host.launchHome();
        assertTrue(host.tap("BRANDS"));
        assertTrue(host.top() instanceof BrandsListAct);
        List<String> brands = host.topTexts();
        assertTrue(brands.containsAll(List.of("Aurelia", "Bloom Botanics", "ChefLine", "Lumen & Co", "Stone River", "Verde Skin")));
        assertTrue(host.tap("Aurelia"));
        // The idleUntil result is not asserted; if the product never shows, the contains check
        // below fails instead.
        host.idleUntil(() -> host.topTexts().contains("Gold Hoop Earrings"), 10000);
        List<String> texts = host.topTexts();
        assertTrue(texts.contains("Gold Hoop Earrings"));
        assertFalse(texts.contains("Rose Quartz Pendant")); // Lumen & Co
    }
}
