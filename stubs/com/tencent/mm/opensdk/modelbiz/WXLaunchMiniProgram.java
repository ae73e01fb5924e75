// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk, not served by a registry): opening a mini program.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class WXLaunchMiniProgram {

    public static final int COMMAND_LAUNCH_WX_MINIPROGRAM = 19;

    public static class Req extends BaseReq {
        public static final int MINIPTOGRAM_TYPE_RELEASE = 0;

        public String userName;
        public String path;
        public int miniprogramType;

        @Override
        public int getType() {
            return COMMAND_LAUNCH_WX_MINIPROGRAM;
        }
    }
}
