/*
 * Round-trips a FirmwareUpdate through Gson built with the global adapter factory and the UTC date
 * adapter. It checks that the release date is written as an ISO-8601 string in UTC, with
 * milliseconds and a Z suffix, and that the object read back equals the original.
 */
package uk.co.syvito.camviewer.util.gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import java.util.Date;

import uk.co.syvito.camviewer.api.replay.util.GsonUtcDateAdapter;
import uk.co.syvito.camviewer.model.FirmwareUpdate;

public class GlobalGsonTypeAdapterFactoryTest {

    @Test
    public void firmwareUpdateGoesToJsonAndBackWithUtcDate() {
        Gson gson = new GsonBuilder()
                .setLenient()
                .registerTypeAdapterFactory(GlobalGsonTypeAdapterFactory.create())
                .registerTypeAdapter(Date.class, new GsonUtcDateAdapter())
                .create();
        FirmwareUpdate update = FirmwareUpdate.create("https://example.com/fw.bin", "q83vEjRWeJA=", 2.2f,
                new Date(1519896600000L), 1234);

        String json = gson.toJson(update);

        // Passing json as the message prints the whole output if the date text differs.
        assertTrue(json, json.contains("\"releaseDate\":\"2018-03-01T09:30:00.000Z\""));
        assertEquals(update, gson.fromJson(json, FirmwareUpdate.class));
    }
}
