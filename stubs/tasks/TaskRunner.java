// Stand-in for the ads SDK banner helper of the news list: loads no ad, so the slot stays empty.
package tasks;

import android.content.Context;
import android.view.ViewGroup;

public class TaskRunner {
    public TaskRunner(int kind) {
    }

    public void populate(Context context, ViewGroup container) {
    }

    public void stop() {
    }
}
