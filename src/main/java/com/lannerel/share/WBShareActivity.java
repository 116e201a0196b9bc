/*
 * Subclasses the share SDK's Weibo callback activity unchanged, inheriting its behavior.
 */
package com.lannerel.share;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
    
}
