// Stand-in for the network SDK's HTTP client: response headers in order, names in canonical case
// ("Content-Range") since HTTP names are case-insensitive and readers look them up by that form.
package com.sdk.base.network.http.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Headers {
    private final List<String> names = new ArrayList<>();
    private final List<String> values = new ArrayList<>();

    Headers(Map<String, List<String>> fields) {
        for (Map.Entry<String, List<String>> field : fields.entrySet()) {
            if (field.getKey() == null) {
                continue; // the status line
            }
            StringBuilder name = new StringBuilder(field.getKey().toLowerCase(Locale.ROOT));
            for (int i = 0; i < name.length(); i++) {
                if (i == 0 || name.charAt(i - 1) == '-') {
                    name.setCharAt(i, Character.toUpperCase(name.charAt(i)));
                }
            }
            for (String value : field.getValue()) {
                names.add(name.toString());
                values.add(value);
            }
        }
    }

    public int size() {
        return names.size();
    }

    public String name(int index) {
        return names.get(index);
    }

    public String value(int index) {
        return values.get(index);
    }
}
