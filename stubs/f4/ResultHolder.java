// Stand-in for the Play services pending-result tracker: completers mapped to their flag.
package f4;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ResultHolder {
    public final Map<Object, Boolean> results = Collections.synchronizedMap(new HashMap<>());
}
