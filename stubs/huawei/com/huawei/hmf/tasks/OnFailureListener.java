/* Stand-in for the Huawei SDK class (not the real SDK): called with a task's failure. */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
