/*
 * Holds one line of text with an optional link and owner name, draws it with an optional leading
 * sprite, and opens a context menu when it is clicked over its text. draw records where the text
 * was placed, so onClick only matches after a draw; before that the hit box sits at the origin.
 */
package unnamed;

import com.fenrobex.Client;

public final class LinkMenuText {

    private final String action;
    public final String text;
    private final String link;
    private final String playerName;
    private final Client client;
    private int textX = 0, textY = 0;

    public LinkMenuText(String text, String link, String playerName) {
        this(null, text, link, playerName);
    }

    public LinkMenuText(String action, String text, String link, String playerName) {
        this.client = Client.instance;
        this.action = action;
        this.text = text;
        this.link = link;
        this.playerName = playerName;
    }

    private boolean matchesPlayer() {
        return playerName != null
                && Client.localPlayer != null
                && Client.localPlayer.username != null
                && Client.localPlayer.username.equalsIgnoreCase(playerName);
    }

    public final String getLink() {
        return link;
    }

    /**
     * A null link, a single space, or no_link in any letter case all count as no link.
     */
    public final boolean hasLink() {
        return !(link == null || link.equals(" ") || link.equalsIgnoreCase("no_link"));
    }

    /**
     * The hit box is six pixels per character wide and spans 10 pixels above and below the
     * baseline; 10 characters drawn at x 5 accept clicks with x from 5 to 65.
     */
    public final void onClick(int x, int y) {
        int
                width = text.length() * 6;
        boolean
                startX = x >= textX && x <= textX + width,
                startY = y >= textY - 10 && y <= textY + 10;
        if(startX && startY) {
            showMenu();
        }
    }

    private void showMenu() {
        Client.clearMenu();
        Client.addMenuEntry("Cancel", 1006);
        Client.addMenuEntry("Hide", 1601);
        if (hasLink()) {
            Client.addMenuEntry("Open Link", 1600);
        }
        // The removal entry appears only when playerName matches the local player's name, ignoring
        // case.
        if (matchesPlayer()) {
            Client.addMenuEntry("Remove for Everyone", 1602);
        }
        Client.instance.pendingAction = action;
    }

    public final void disableMenu() {
        client.menuOpen = false;
    }

    public final void draw(int y) {
        int xdiff = 0;
        String drawText = text;

        // For an [ICON:id] prefix, the text between index 6 and the bracket picks the sprite, and
        // drawing resumes two characters after the bracket: [ICON:42] Hi draws sprite 42 and then
        // Hi. An id that is not a number leaves the text whole and unshifted.
        if (text.startsWith("[ICON:")) {
            int end = text.indexOf("]");
            if (end > 6) {
                try {
                    int id = Integer.parseInt(text.substring(6, end));
                    Sprite sprite = ItemDefLoader.getSprite(id);
                    if (sprite != null) {
                        xdiff = sprite.width + 2;
                        sprite.draw(5, y - sprite.height + 10);
                    }
                    drawText = text.substring(Math.min(end + 2, text.length()));
                } catch (NumberFormatException ignored) {}
            }
        } else if (hasLink()) {
            Sprite sprite = ItemDefLoader.getSprite(856);
            if (sprite != null) {
                xdiff = sprite.width + 1;
                sprite.draw(5, y - 11);
            }
        }

        textX = 5 + xdiff;
        textY = y;
        Client.smallFont.drawString(Client.formatText(drawText), textX, textY, 16776960, -1);
    }
}
