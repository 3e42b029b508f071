package com.android.dazhihui.ui.delegate.model;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request to the trade server or its reply, as UTF-8 text of "key=value" lines: the fields
 * first, then each row of a reply behind a line "--". A reply with the field "error" failed.
 */
public class ResponseData {
    private final Map<String, String> fields = new LinkedHashMap<String, String>();
    private final List<Hashtable<String, String>> rows = new ArrayList<Hashtable<String, String>>();

    public ResponseData put(String key, String value) {
        fields.put(key, value);
        return this;
    }

    public byte[] toBytes() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            sb.append(field.getKey()).append('=').append(field.getValue()).append('\n');
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    public static ResponseData parse(byte[] bytes) {
        ResponseData data = new ResponseData();
        Map<String, String> target = data.fields;
        for (String line : new String(bytes, StandardCharsets.UTF_8).split("\n")) {
            int split = line.indexOf('=');
            if (line.equals("--")) {
                Hashtable<String, String> row = new Hashtable<String, String>();
                data.rows.add(row);
                target = row;
            } else if (split > 0) {
                target.put(line.substring(0, split), line.substring(split + 1));
            }
        }
        return data;
    }

    public boolean isSuccess() {
        return !fields.containsKey("error");
    }

    public String getErrorMessage() {
        return fields.get("error");
    }

    /** A field of the reply itself, such as the column titles and keys of a table query. */
    public String getField(String key) {
        return fields.get(key);
    }

    public int getCount() {
        return rows.size();
    }

    public Hashtable<String, String> getRow(int row) {
        return rows.get(row);
    }

    public String getValue(int row, String key) {
        return rows.get(row).get(key);
    }
}
