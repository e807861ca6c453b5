/* Stand-in for the Huawei SDK class (not the real SDK): extra player info; players are never real-name verified here. */
package com.huawei.hms.jos.games.player;

public class PlayerExtraInfo {
    private final String playerId;

    public PlayerExtraInfo(String playerId) {
        this.playerId = playerId;
    }

    public boolean getIsRealName() {
        return false;
    }

    public boolean getIsAdult() {
        return false;
    }

    public String getPlayerId() {
        return playerId;
    }

    public int getPlayerDuration() {
        return 0;
    }
}
