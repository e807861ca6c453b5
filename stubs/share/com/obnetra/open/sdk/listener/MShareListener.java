/*
 * Stand-in for the share SDK's result listener (com.obnetra.open.sdk), a share service that is
 * not rebuilt here.
 */
package com.obnetra.open.sdk.listener;

import com.obnetra.open.sdk.model.BeanMResp;

public interface MShareListener {
    void onResult(BeanMResp resp);
}
