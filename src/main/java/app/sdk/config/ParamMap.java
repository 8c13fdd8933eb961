/*
 * A string map with a fallback: a lookup returns the value for the key, else the value stored
 * under "default", else an empty string.
 */
package app.sdk.config;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ParamMap implements Serializable {
    public Map<String, String> params = new HashMap<>();

    public String getParam(String key) {
        if (key == null) {
            String def = this.params.get("default");
            if (null != def) {
                return def;
            }
        }

        // A null key also ends up here when no "default" entry exists, since HashMap allows a null
        // key.
        String val = this.params.get(key);
        if (null != val) {
            return val;
        } else {
            val = this.params.get("default");
            if (null != val) {
                return val;
            } else {
                return "";
            }
        }
    }
}
