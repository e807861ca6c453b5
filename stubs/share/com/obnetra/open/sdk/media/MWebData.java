/*
 * Stand-in for the share SDK's game card media (com.obnetra.open.sdk), a share service that is
 * not rebuilt here: a card with a title, content, thumb and a link of a WebType.
 */
package com.obnetra.open.sdk.media;

public class MWebData {
    public enum WebType { APP, HTML5, HTML5AndAPP }

    public String title;
    public String content;
    public MImageData thumbData;
    public String androidJumpParam;
    public String iOSJumpParam;
    public String webLink;
    public WebType webType;
}
