/*
 * Reads a string as null, not empty, when the key is absent or holds JSON null.
 */
package com.fensarix.cookwithmands;

import org.json.JSONObject;

public class JSONHelper {

    public static String optString(JSONObject jObj, String key) {
        if (jObj.isNull(key)) {
            return null;
        }
        return jObj.optString(key, null);
    }

}
