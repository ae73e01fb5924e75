// Stand-in for the older keep-alive SDK's com.noah.keeplivedemo.NotificationConfig (not served): only the type,
// which KeepAliveConfig holds and hands back.
package com.noah.keeplivedemo;

public class NotificationConfig {
}
