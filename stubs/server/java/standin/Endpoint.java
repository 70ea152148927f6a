// Stand-in for the app's server (not the real one): one server method; takes the decrypted request JSON
// and returns the reply object that the server encrypts into {"response": ...}.
package standin;

import com.google.gson.JsonObject;

public interface Endpoint {
  Object handle(JsonObject req);
}
