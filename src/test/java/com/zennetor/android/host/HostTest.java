/*
 * Gives every subclass test a fresh AppHost from prepare() and stops it afterwards. JUnit runs
 * this @Before ahead of a subclass's own @Before methods, so those can already use host, for
 * example to launch the home screen.
 */
package com.zennetor.android.host;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * A test of the app under the host: Robolectric creates the Application only when the test asks for it, so that
 * {@link AppHost#prepare()} can point the app at the stand-ins first; the host's screens are closed after each test.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class HostTest {
    protected AppHost host;

    @Before
    public void prepareHost() throws Exception {
        host = AppHost.prepare();
    }

    @After
    public void stopHost() throws Exception {
        host.stop();
    }
}
