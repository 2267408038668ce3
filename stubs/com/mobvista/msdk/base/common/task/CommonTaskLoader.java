// Stand-in for the outside ad SDK: a thread a task.
package com.mobvista.msdk.base.common.task;

import android.content.Context;

public class CommonTaskLoader {
    public CommonTaskLoader(Context context) {
    }

    public void run(CommonTask task, CommonTask.onStateChangeListener listener) {
        new Thread(() -> {
            task.runTask();
            listener.onstateChanged(CommonTask.State.FINISH);
        }).start();
    }
}
