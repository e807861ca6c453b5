package com.pridarel.login;

/**
 * A login channel that LoginApi starts by its type.
 */
public abstract class ILoginInterface {

    /**
     * The key LoginApi registers under; another channel with the same type replaces it.
     */
    public abstract String getType();

    public abstract void doLoginReq(String jsResponse);
}
