// Stand-in for the outside ad SDK.
package com.mobvista.msdk.base.common.task;

public abstract class CommonTask {
    public enum State { FINISH }

    public interface onStateChangeListener {
        void onstateChanged(State state);
    }

    public abstract void runTask();

    public abstract void pauseTask(boolean pause);

    public abstract void cancelTask();
}
