/*
 * Converts Date values to and from ISO 8601 JSON strings for Gson.
 */
package uk.co.syvito.camviewer.api.replay.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.internal.bind.util.ISO8601Utils;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;

/**
 * Dates as the middleware writes them: ISO 8601 in UTC, e.g. "2018-03-01T09:30:00.000Z". Dates
 * read may carry any offset, with or without milliseconds.
 */
public class GsonUtcDateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        // true keeps the milliseconds; the date is always written in UTC, ending in Z.
        return new JsonPrimitive(ISO8601Utils.format(src, true));
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            // Parsing starts at the first character. A malformed string's ParseException is
            // wrapped so Gson reports it as a JSON error.
            return ISO8601Utils.parse(json.getAsString(), new ParsePosition(0));
        } catch (ParseException e) {
            throw new JsonParseException(e);
        }
    }
}
