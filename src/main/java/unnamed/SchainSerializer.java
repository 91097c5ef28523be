/*
 * Turns the "schain" object of a JSON body into one string: "ver,complete", then for each node
 * "!asi,sid,hp,rid,name,domain". Example: ver "1.0", complete "1" and one node with asi "a.com",
 * sid "7", hp "1" and nothing else gives "1.0,1!a.com,7,1,,,".
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SchainSerializer {
    public static String serializeSchain(JSONObject body) {
        try {
            JSONObject schain = body.getJSONObject("schain");
            String schainString = schain.getString("ver") + "," + schain.getString("complete");
            JSONArray nodes = schain.getJSONArray("nodes");
            for (int i = 0; i < nodes.length(); i++) {
                JSONObject node = nodes.getJSONObject(i);
                schainString += "!" + node.getString("asi") + ","
                    + node.getString("sid") + ","
                    + node.getString("hp") + ","
                    + node.optString("rid") + "," // may be empty
                    + node.optString("name") + "," // may be empty
                    + node.optString("domain"); // may be empty
            }
            return schainString;
        } catch (Exception e) {
            return null;
        }
    }
}
