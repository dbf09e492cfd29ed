/*
 * Checks that ChatCrown.get turns three rights ids (player rank, membership, iron man) into a list
 * of crowns, one per kind that has a crown, always in rank, member, iron man order. It also checks
 * which crowns count as staff.
 */
package com.fenrobex.util.status;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class ChatCrownTest
{
    @Test
    void eachRightsKindGivesItsCrownInRankMemberIronOrder()
    {
        assertEquals(List.of(), ChatCrown.get(0, 0, 0));
        // Each loop holds the other two ids at 0, which the first assertion shows add no crown, so
        // the result is this constant's crown alone, or empty when it has none.
        for (PlayerRights r : PlayerRights.values())
        {
            assertEquals(r.getCrown() == null ? List.of() : List.of(r.getCrown()), ChatCrown.get(r.ordinal(), 0, 0));
        }
        for (MemberRights r : MemberRights.values())
        {
            assertEquals(r.getCrown() == null ? List.of() : List.of(r.getCrown()), ChatCrown.get(0, r.ordinal(), 0));
        }
        for (IronManRights r : IronManRights.values())
        {
            assertEquals(r.getCrown() == null ? List.of() : List.of(r.getCrown()), ChatCrown.get(0, 0, r.ordinal()));
        }
        // The order stays rank, member, iron man, whatever the argument values are.
        assertEquals(List.of(ChatCrown.OWNER, ChatCrown.DONATOR, ChatCrown.GROUP_IRONMAN),
            ChatCrown.get(PlayerRights.OWNER.ordinal(), MemberRights.DONATOR.ordinal(), IronManRights.GROUP_IRONMAN.ordinal()));
        // Unknown rank and member ids fall back to no crown.
        assertEquals(List.of(), ChatCrown.get(99, -1, 0));
        // Only the staff flag is checked here, on one staff crown and one non-staff crown.
        assertTrue(ChatCrown.MODERATOR.isStaff());
        assertFalse(ChatCrown.YOUTUBER.isStaff());
    }
}
