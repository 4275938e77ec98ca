/*
 * Small static helpers built on rx function objects. The two reverse lookups scan a map's entries
 * and return the first key whose value matches, and toString maps a collection to a list of texts.
 */
package uk.co.syvito.camviewer.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

public class SupportUtils {

    /**
     * The first key that maps to value, or null.
     */
    public static <K, V> K getKeyByValue(Map<K, V> map, V value) {
        // The scan is linear, so when several keys match, the result follows the map's iteration
        // order. Null means no entry matched.
        for (Map.Entry<K, V> entry : map.entrySet()) {
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * The first key whose value, as text, equals text; or null.
     */
    public static <K, V> K getKeyByValue(Map<K, V> map, String text, Func1<V, String> toText) {
        for (Map.Entry<K, V> entry : map.entrySet()) {
            if (toText.call(entry.getValue()).equals(text)) {
                return entry.getKey();
            }
        }
        return null;
    }

    public static <V> Collection<String> toString(Collection<V> values, Func1<V, String> toText) {
        List<String> texts = new ArrayList<>();
        for (V value : values) {
            texts.add(toText.call(value));
        }
        return texts;
    }
}
