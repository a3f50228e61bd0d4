/*
 * Base holder whose subclasses fill the protected Gson JsonObject, which toJsonString then
 * serialises.
 */
package unnamed;

import com.google.gson.JsonObject;

public class JsonHolder {

    protected JsonObject json = new JsonObject();

    public String toJsonString() {
        return json.toString();
    }
}
