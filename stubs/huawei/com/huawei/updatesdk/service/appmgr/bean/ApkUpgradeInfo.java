/* Stand-in for the Huawei SDK class (not the real SDK): an upgrade offer, carried in an intent extra. */
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}
