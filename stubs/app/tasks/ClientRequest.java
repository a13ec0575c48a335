// Stand-in for the Play services client-side call context: the client and its listener registrations.
package app.tasks;

import java.util.HashMap;
import java.util.Map;

public class ClientRequest {
    public final Map<Object, Object> registrations = new HashMap<>();
    public Object client;
}
