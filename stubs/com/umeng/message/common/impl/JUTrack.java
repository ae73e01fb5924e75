// Stand-in for the Umeng push SDK's JUTrack (com.umeng.message.common.impl), not served: its debug switch.
package com.umeng.message.common.impl;

public class JUTrack {
    public static boolean DEBUG;
}
