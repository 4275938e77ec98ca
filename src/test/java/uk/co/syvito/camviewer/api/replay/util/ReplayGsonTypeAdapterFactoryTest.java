/*
 * Round-trips a ReplayInsuranceData through Gson built with the replay adapter factory and the UTC
 * date adapter, and checks that the object read back equals the one that was written.
 */
package uk.co.syvito.camviewer.api.replay.util;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import java.util.Date;

import uk.co.syvito.camviewer.api.replay.request.ReplayInsuranceData;

public class ReplayGsonTypeAdapterFactoryTest {

    @Test
    public void insuranceDataGoesToJsonAndBack() {
        // as ReplayMiddlewareNetModule configures Gson
        Gson gson = new GsonBuilder()
                .setLenient()
                .registerTypeAdapterFactory(ReplayGsonTypeAdapterFactory.create())
                .registerTypeAdapter(Date.class, new GsonUtcDateAdapter())
                .create();
        // The two null arguments check that null fields come back as null, since the equality
        // check covers them too.
        ReplayInsuranceData data = ReplayInsuranceData.create("Ann", "Lee", "1 High St", null, null, "AB1 2CD",
                "0123", "ann@example.com", "AB12 CDE", "Acme", "P-1");

        String json = gson.toJson(data);

        assertEquals(data, gson.fromJson(json, ReplayInsuranceData.class));
    }
}
