package com.braneria.nahlawanahilarabicreader;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The application starts from the manifest and takes the server's addresses from its update check. */
@RunWith(RobolectricTestRunner.class)
public class MyAppTest {
    @Test
    public void startsAndMakesItsUpdateCheck() {
        TestMyApp.await(() -> MyApp.checkMobileAppUpdateStatusResponse.getData() != null);
        assertEquals(TestMyApp.server.baseUrl(), MyApp.checkMobileAppUpdateStatusResponse.getData().getStaticUrl());
    }
}
