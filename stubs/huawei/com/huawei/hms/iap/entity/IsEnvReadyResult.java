/* Stand-in for the Huawei SDK class (not the real SDK): the (empty) answer of isEnvReady. */
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
