/* Stand-in for the Huawei SDK class (not the real SDK): the current player, as PlayersClientImpl builds it. */
package com.huawei.hms.jos.games.player;

public class Player {
    private final String playerId;
    private final String displayName;
    private final String signTs;
    private final int level;
    private final String playerSign;

    public Player(String playerId, String displayName, String signTs, int level, String playerSign) {
        this.playerId = playerId;
        this.displayName = displayName;
        this.signTs = signTs;
        this.level = level;
        this.playerSign = playerSign;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getSignTs() {
        return signTs;
    }

    public int getLevel() {
        return level;
    }

    public String getPlayerSign() {
        return playerSign;
    }
}
