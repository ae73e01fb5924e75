// Stand-in for the CSJ ROI statistics SDK (com.bytedance.uroi), not served: only the types UroiAdParams names.
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public final class UROIAdEnum {
    private UROIAdEnum() {
    }

    public enum ADN {
    }

    public enum Channel {
    }

    public enum Operate {
    }

    public enum UnionType {
    }
}
