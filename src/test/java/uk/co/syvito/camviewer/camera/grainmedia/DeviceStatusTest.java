/*
 * Checks that DeviceStatus.createFromResponse gives null, not a status, for a comma-separated line
 * with too few fields.
 */
package uk.co.syvito.camviewer.camera.grainmedia;

import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DeviceStatusTest {

    @Test
    public void aStatusLineTheCameraCantHaveSentIsRefused() {
        // 13 of the 24 fields
        assertNull(DeviceStatus.createFromResponse("0,0,3,1,1,2,0,0,2024-01-02;14:05:09,NBDVR300-R2.3,0,0,50"));
    }
}
