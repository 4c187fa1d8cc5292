/*
 * Holds a game's id and rotation, both fixed at construction, plus a title and an icon URL that
 * are set afterwards through their setters; title and icon URL stay null until then.
 */
package com.fenvaro.promotiongame.vo;

/** A game of the promotion game centre, as the web page describes it. */
public class Game {
    private final int gameId;
    private final int rotation;
    private String title;
    private String iconUrl;

    public Game(int gameId, int rotation) {
        this.gameId = gameId;
        this.rotation = rotation;
    }

    public int getGameId() {
        return gameId;
    }

    public int getRotation() {
        return rotation;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
