/*
 * Tracks a running XP total and the floating drops that show each gain. addXp updates the total
 * and either merges a gain into the newest drop group or starts a new group at y 130. drawXpDrops
 * draws the total banner and moves every group upward, fading it in and then out, and removes the
 * group once it reaches y 35. The drop list and the newest group are static state shared by the
 * two methods.
 */
package unnamed;

import com.fenrobex.Client;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Set;
import java.util.TreeSet;

public class XpDropOverlay {

    public static int xpGained = 0;
    public static final ArrayList<XpDropGroup> drops = new ArrayList<>();
    private static XpDropGroup currentGroup = null;
    private static long lastUpdate = 0L;

    /**
     * Skill 99 sets the total outright and shows no drop. For other skills the total grows only
     * when instance is true, and a zero gain shows nothing. A gain joins the newest group while
     * that group is still within one line height of the chosen font from its start at 130, so
     * gains that arrive together share one drop.
     */
    public static void addXp(int skill, int xp, boolean instance, int boost) {
        if (skill == 99) {
            xpGained = xp;
            return;
        }
        if (instance) {
            xpGained += xp;
        }

        if(xp != 0) {
            if (currentGroup != null && Math.abs(currentGroup.yPos - 130.0F) <= pickDrawer(Client.instance.settings.xpFont).lineHeight) {
                currentGroup.total += xp;
                currentGroup.addEntry(skill, xp, boost);
            } else {
                XpDropGroup group = new XpDropGroup(skill, xp, boost);
                drops.add(group);
                currentGroup = group;
            }
        }
    }

    public static void drawXpDrops() {
        final boolean fixed = !Client.instance.isResized();
        int x1 = Client.canvasWidth - 80 - 255;
        int skillBanner = Objects.requireNonNull(ItemDefLoader.getSprite(521)).width;
        int xpBanner = Objects.requireNonNull(ItemDefLoader.getSprite(81)).width;

        // Anchor 0 right-aligns 255 px in from the edge. Anchor 1 centres, subtracting 255 first
        // only in fixed mode; for example, resized with canvas 1000 and banner 100 gives
        // (1000-100)/2 = 450. Anchor 2 pins the banner to x 2, and any other value keeps the
        // default set above.
        if (Client.instance.settings.xpAnchor == 0) {
            x1 = ((Client.canvasWidth - skillBanner) - 255);
        } else if (Client.instance.settings.xpAnchor == 1) {
            x1 = ((Client.canvasWidth - skillBanner) - (fixed ? 255 : 0)) / 2;
        } else if (Client.instance.settings.xpAnchor == 2) {
            x1 = 2;
        }
        int x = x1;
        Objects.requireNonNull(ItemDefLoader.getSprite(521)).drawTinted(x + 5, 5, 230);
        Objects.requireNonNull(ItemDefLoader.getSprite(81)).drawSprite(x + 8, 8);

        if(xpGained >= 0) {
            Font2 font = pickDrawer(Client.instance.settings.xpFont);
            int l = x + (xpBanner + skillBanner) / 2;
            font.drawCentered(NumberFormat.getInstance().format(xpGained), (l + 1), 24 + Client.instance.settings.xpFont, Client.instance.settings.xpColor, true);
        }

        if(!drops.isEmpty()) {
            final long time = System.currentTimeMillis();
            // Motion and fading advance at most once per 20 ms, so their speed does not depend on
            // the frame rate.
            boolean start = time - lastUpdate >= 20;
            if (start) {
                lastUpdate = time;
            }

            Iterator<XpDropGroup> iterator = drops.iterator();
            while (iterator.hasNext()) {
                XpDropGroup group = iterator.next();
                if (group.yPos > 35f) {
                    if (start) {
                        // Fade in while high on screen, fade out once below y 82
                        if (group.yPos >= 82f) {
                            group.alpha += group.alpha < 256 ? 30 : 0;
                            group.alpha = Math.min(group.alpha, 255);
                        } else {
                            group.alpha -= 8;
                            group.alpha = Math.max(group.alpha, 0);
                        }
                        // Each step rises by xpSpeed, but by at least 1 px. At 1 px a group spends
                        // 48 steps in the fade-in zone, where it reaches 255 after 9 steps; below
                        // 82 it then loses 8 alpha per step.
                        group.yPos -= Math.max(Client.instance.settings.xpSpeed, 1.0F);
                    }
                } else if (group.yPos <= 35f) {
                    iterator.remove();
                }

                boolean sepia = Client.shadows;
                if (group.yPos > 35f) {
                    // Entries are drawn from a copy in their natural order, highest skill id
                    // first. Row n sits at 12 + n*(icon height + 5) below the group's y, with n
                    // starting at 1.
                    Queue<XpDropEntry> entryQueue = new PriorityQueue<>(group.entries);
                    int drawLine = 0;
                    while (!entryQueue.isEmpty()) {
                        XpDropEntry entry = entryQueue.poll();
                        drawLine++;
                        int yPos = 12 + (drawLine * (entry.icon.height + 5));

                        entry.icon.drawTransparent(x, (int) (yPos + group.yPos), (int) group.alpha);

                        // The text starts with a trans tag holding the group's alpha. A bonus
                        // shows in brackets, so 1500 with bonus 200 reads 1,500 (200).
                        String drop = entry.bonus > 0 ?
                                String.format("<trans=%s>%,d (%d)", (int) group.alpha, entry.amount, entry.bonus) :
                                String.format("<trans=%s>%,d", (int) group.alpha, entry.amount);
                        Font2 font = pickDrawer(Client.instance.settings.xpFont);
                        font.drawString(drop, x + 22, (int) (yPos + group.yPos) + 12, Client.instance.settings.xpColor, 1);

                        if(sepia) {
                            Objects.requireNonNull(ItemDefLoader.getSprite(2006)).drawFaded(x - 20, (int) (yPos + group.yPos), (int) group.alpha);
                        }
                    }
                }
            }
        }
    }

    private static Font2 pickDrawer(int i) {
        if (i == 0) {
            return Client.boldFont;
        } else if (i == 2) {
            return Client.regularFont;
        } else {
            return Client.smallFont;
        }
    }

    static class XpDropEntry implements Comparable {
        int skill;
        Sprite icon;
        int amount;
        int bonus;

        XpDropEntry(int skill, Sprite icon, int amount, int bonus) {
            this.skill = skill;
            this.icon = icon;
            this.amount = amount;
            this.bonus = bonus;
        }

        /**
         * The reversed comparison orders entries by descending skill, and the TreeSet treats two
         * entries of the same skill as one.
         */
        @Override
        public int compareTo(Object other) {
            return Integer.signum(((XpDropEntry) other).skill - skill);
        }
    }

    static class XpDropGroup {

        int total;
        float yPos;
        double alpha = 0.0;
        final Set<XpDropEntry> entries = new TreeSet<>();

        XpDropGroup(int skill, int xp, int boost) {
            this.total = xp;
            this.yPos = 130f;
            addEntry(skill, xp, boost);
        }

        /**
         * A skill already in the group is skipped, so the group keeps the first amount and bonus
         * shown for it. The icon is the sprite at 82 plus the skill.
         */
        final void addEntry(int skill, int xp, int boost) {
            for (XpDropEntry entry : entries) {
                if (entry.skill == skill) return;
            }
            entries.add(new XpDropEntry(skill, ItemDefLoader.getSprite(82 + skill), xp, boost));
        }
    }
}
