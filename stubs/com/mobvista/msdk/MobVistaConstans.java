// Stand-in for the outside ad SDK.
package com.mobvista.msdk;

public class MobVistaConstans {
    public static final boolean DEBUG = false;
}
