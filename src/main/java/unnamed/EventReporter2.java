/*
 * Sends single-purpose analytics events, each as a small JSON object passed to
 * EventReporter.report with false as the second argument. Every key and value is produced at
 * runtime by StringCodec.decodeText rather than written as a literal. Failures are handled in two
 * ways: some methods swallow any Exception silently, while others catch only JSONException and
 * print its stack trace.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import com.obraren.app.StringCodec;

public class EventReporter2 {

    public static void reportStatus(String status) {
        try {
            JSONObject o = new JSONObject();
            // Default value, which is sent unchanged when status matches none of the three decoded
            // strings checked below.
            String value = StringCodec.decodeText("");

            // Only the first matching branch assigns a value. A null status throws a
            // NullPointerException here, and the catch below does not stop it because it catches
            // only JSONException.
            if (status.equals(StringCodec.decodeText(""))) {
                value = StringCodec.decodeText("");
            } else if (status.equals(StringCodec.decodeText(""))) {
                value = StringCodec.decodeText("");
            } else if (status.equals(StringCodec.decodeText(""))) {
                value = StringCodec.decodeText("");
            }


            // The payload holds a single entry: the decoded key mapped to the value chosen above.
            o.put(StringCodec.decodeText(""), value);
            EventReporter.report(o,false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Puts the three flags under three separately decoded keys, in argument order. Any exception,
     * including one from report, is discarded without logging.
     */
    public static void reportFlags(boolean firstEnabled,boolean secondEnabled,boolean thirdEnabled){
        try {
            JSONObject object = new JSONObject();
            object.put(StringCodec.decodeText(""),firstEnabled);
            object.put(StringCodec.decodeText(""),secondEnabled);
            object.put(StringCodec.decodeText(""),thirdEnabled);
            EventReporter.report(object,false);
        }catch (Exception e){

        }
    }
    public static void reportText(String text){
        try {
            JSONObject object = new JSONObject();
            object.put(StringCodec.decodeText(""),text);
            EventReporter.report(object,false);
        }catch (Exception e){

        }
    }

    public static void reportLabel(String label){
        try {
            JSONObject object = new JSONObject();
            object.put(StringCodec.decodeText(""),label);
            EventReporter.report(object,false);
        }catch (Exception e){

        }
    }

    /**
     * Unlike the text, label and flags reporters, this method and reportSwitch catch only
     * JSONException, so other exceptions reach the caller.
     */
    public static void reportToggle(boolean check){

        try {
            JSONObject object = new JSONObject();

            object.put(StringCodec.decodeText(""),check);

            EventReporter.report(object,false);
        }catch (JSONException e){
            e.printStackTrace();
        }


    }

    public static void reportSwitch(boolean enabled){
        try {
            JSONObject object = new JSONObject();
            object.put(StringCodec.decodeText(""),enabled);
            EventReporter.report(object,false);

        }catch (JSONException e){
            e.printStackTrace();
        }

    }



}
