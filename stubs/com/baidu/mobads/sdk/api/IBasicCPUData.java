// Stand-in for the Baidu union SDK's content feed item (com.baidu.mobads.sdk.api.IBasicCPUData), not served:
// only the members the content SDK's news list reads.
package com.baidu.mobads.sdk.api;

public interface IBasicCPUData {

    /** "news", "image", "video" or "ad" */
    String getType();

    String getTitle();

    String getAuthor();

    String getUpdateTime();
}
