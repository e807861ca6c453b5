/* Stand-in for the Huawei SDK class (not the real SDK): called with a task's result. */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
