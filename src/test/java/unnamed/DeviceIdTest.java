/*
 * Sets the msa.oaid system property and expects CommonParamsUtils.getDeviceId to return that value
 * as the device id.
 */
package unnamed;

import static org.junit.Assert.assertEquals;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {

    /**
     * System properties are JVM-wide, and this one is never cleared, so it stays for later test
     * classes in the same JVM.
     */
    @BeforeClass
    public static void theMakersIdServiceHasAnOaid() {
        System.setProperty("msa.oaid", "7f0c3a52-oaid");
    }

    @Test
    public void theSdkStartTakesTheOaidAsTheDeviceId() {
        assertEquals("7f0c3a52-oaid", CommonParamsUtils.getDeviceId(RuntimeEnvironment.getApplication()));
    }
}
