/*
 * Stand-in for the share SDK's result (com.obnetra.open.sdk), a share service that is not rebuilt
 * here: resCode 0 means shared.
 */
package com.obnetra.open.sdk.model;

public class BeanMResp {
    public int resCode;
}
