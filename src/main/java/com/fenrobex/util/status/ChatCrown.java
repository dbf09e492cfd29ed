/*
 * Lists chat crown icons, each an image tag plus the sprite number that the tag repeats. It flags
 * the staff crowns and gathers the crowns a player shows from three rank ids, resolved through
 * PlayerRights, MemberRights and IronManRights.
 */
package com.fenrobex.util.status;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public enum ChatCrown {

    YOUTUBER("<img=2449>", 2449),

    HELPER("<img=2170>", 2170),
    MODERATOR("<img=2171>", 2171),
    ADMINISTRATOR("<img=2172>", 2172),
    HEAD_ADMINISTRATOR("<img=2448>", 2448),
    COMMUNITY_MANAGER("<img=2447>", 2447),
    DEVELOPER("<img=3151>", 3151),
    OWNER("<img=3150>", 3150),

    IRON_MAN("<img=502>", 502),
    ULTIMATE_IRONMAN("<img=503>", 503),
    HARDCORE_IRONMAN("<img=504>", 504),
    GROUP_IRONMAN("<img=1770>", 1770),

    HUNTER_GATHERER_DUO("<img=3158>", 3158),

    DONATOR("<img=1427>", 1427),

    ELITE_DONATOR("<img=500>", 500),
    SUPREME_DONATOR("<img=1077>", 1077),
    DIVINE_DONATOR("<img=1078>", 1078),
    MYTHIC_DONATOR("<img=1425>", 1425),
    CELESTIAL_DONATOR("<img=1426>", 1426),
    ETERNAL_DONATOR("<img=1048>", 1048);

    private final String identifier;
    private final int spriteId;

    ChatCrown(String identifier, int spriteId) {
        this.identifier = identifier;
        this.spriteId = spriteId;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getSpriteId() {
        return spriteId;
    }

    /**
     * The staff set is kept apart from the constants, so a new staff crown must also be added
     * here; YOUTUBER, donator and ironman crowns are not staff.
     */
    private static final Set<ChatCrown> STAFF = EnumSet.of(HELPER, MODERATOR, ADMINISTRATOR, HEAD_ADMINISTRATOR, COMMUNITY_MANAGER, DEVELOPER, OWNER);

    public boolean isStaff() {
        return STAFF.contains(this);
    }

    /**
     * Builds the list in a fixed order: rank crown first, then donator tier, then ironman mode, so
     * rights id 3 with member id 1 puts MODERATOR before DONATOR. An unknown rights or member id
     * falls back to PLAYER or NONE and adds nothing, so the list may be empty.
     */
    public static List<ChatCrown> get(int rightsId, int memberRightsId, int ironManId) {
        List<ChatCrown> listOfCrowns = new ArrayList<>();

        PlayerRights right = PlayerRights.get(rightsId);
        if (right != PlayerRights.PLAYER && right.getCrown() != null)
            listOfCrowns.add(right.getCrown());

        MemberRights memberRight = MemberRights.get(memberRightsId);
        if (memberRight != MemberRights.NONE && memberRight.getCrown() != null)
            listOfCrowns.add(memberRight.getCrown());

        IronManRights ironMan = IronManRights.getRights().get(ironManId);
        if (ironMan != IronManRights.NONE && ironMan.getCrown() != null)
            listOfCrowns.add(ironMan.getCrown());

        return listOfCrowns;
    }

    @Override
    public String toString() {
        return "ChatCrown{" +
            "identifier='" + identifier + '\'' +
            ", spriteId=" + spriteId +
            '}';
    }
}
