/*
 * Static table of sample card definitions. Each entry pairs a title, category string, tier, index
 * and description with an artwork reference typed as item, NPC or fallback. The category strings
 * are the ones ArtworkGenerator switches on, with ITEM going to its default branch. Fallback
 * entries carry artwork id 0.
 */
package unnamed;

import com.fenrobex.cache.graphics.widget.impl.tcg.TcgResolvedArtwork;

public final class CardData {

    /**
     * Immutable once built; the constructor is package-private, so only code in this package
     * creates definitions.
     */
    public static final class CardDef {
        public final String title, source, description, category;
        /**
         * In the table below, tier ranges from 0 to 5 and index runs from 1 to 13 in array order.
         */
        public final int tier, index, artworkId;
        public final TcgResolvedArtwork.Type artworkType;

        CardDef(String title, String category, int tier, int index,
                TcgResolvedArtwork.Type artworkType, int artworkId, String description) {
            this.title = title;
            this.category = category;
            this.tier = tier;
            this.index = index;
            this.artworkType = artworkType;
            this.artworkId = artworkId;
            this.description = description;
            // source is the same constant for every definition and is never passed in.
            this.source = "OSRS";
        }
    }

    private CardData() {
    }

    /**
     * Short aliases keep the table rows compact; each row uses one of these three artwork types.
     */
    private static final TcgResolvedArtwork.Type I = TcgResolvedArtwork.Type.ITEM;
    private static final TcgResolvedArtwork.Type N = TcgResolvedArtwork.Type.NPC;
    private static final TcgResolvedArtwork.Type F = TcgResolvedArtwork.Type.FALLBACK;

    /**
     * Each entry's index is its array position plus one, and the last two rows use FALLBACK with
     * id 0.
     */
    public static final CardDef[] cards = {
            // ===== weapons =====
            new CardDef("Twisted bow", "WEAPON", 5, 1, I, 20997,
                    "A bow crafted from the twisted remains of the Great Olm."),
            new CardDef("Dragon claws", "WEAPON", 4, 2, I, 13652,
                    "A set of fighting claws forged from dragon metal."),
            new CardDef("Abyssal whip", "WEAPON", 3, 3, I, 4151,
                    "A whip made from the tentacle of an abyssal demon."),
            new CardDef("Rune scimitar", "WEAPON", 1, 4, I, 1333,
                    "A vicious, curved sword of runite."),
            // ===== common items =====
            new CardDef("Coins", "RESOURCE", 0, 5, I, 995, "Lovely money!"),
            new CardDef("Water rune", "RESOURCE", 0, 6, I, 555,
                    "Used for water spells. A tiny sprite - the readability test."),
            // ===== a monster =====
            new CardDef("Goblin", "MONSTER", 0, 7, N, 655,
                    "An ugly little creature. The one-tile baseline."),
            // ===== bosses =====
            new CardDef("Corrupted Hunllef", "BOSS", 3, 8, N, 9036,
                    "A wolf twisted by corrupted crystal. Wide quadruped."),
            new CardDef("Vorkath", "BOSS", 4, 9, N, 8061,
                    "An undead dragon of immense power. Long, low body."),
            new CardDef("Vardorvis", "BOSS", 5, 10, N, 12223,
                    "A tall, thin horror bound by axes."),
            new CardDef("Duke Sucellus", "BOSS", 5, 11, N, 12191,
                    "Seven tiles of sleeping menace. The largest thing we render."),
            // ===== fallback cards - newer OSRS with no cache model =====
            new CardDef("The Hueycoatl", "BOSS", 2, 12, F, 0,
                    "Newer OSRS content this cache has no model for. Proves the fallback card."),
            // ===== text stress tests =====
            new CardDef("A Deliberately Extremely Long Card Name For Testing", "ITEM", 2, 13, F, 0,
                    "This description is intentionally far longer than three lines can hold, "
                            + "so that the wrapping and the trailing ellipsis can both be judged "
                            + "on screen rather than assumed to work from reading the code."),
    };

}
