/*
 * Lays out a vote streak panel as widget 93100, with a title, a wide strip captioned with claimed
 * votes, a four-by-two grid of eight reward slots and a claim button. buildLayout adds each child
 * through Widget helpers and then places it with setWidgetPosition.
 */
package unnamed;

public class VoteStreakScreen extends WidgetBase {

    /**
     * Indexed in step with rewardIconIds, so both arrays need at least eight entries for the loop
     * in buildLayout.
     */
    public static final int[] voteThresholds = {4, 6, 10, 15, 25, 30, 40, 50};

    private static final int[] rewardIconIds = {
            30440,
            31200,
            30620,
            30442,
            31202,
            30008,
            30620,
            31203,
    };

    public VoteStreakScreen() {
        super(93100);
    }

    @Override
    public final void buildLayout() {
        nextIndex = 93101;
        Widget.setBackgroundSprite(getId(), 927);
        setOwnPosition(0, 0);

        Widget.setText(getId(), "Vote Streak");
        setOwnPosition(225, 12);
        Widget.setTextStyle(getId(), 24, 25, false);
        setOwnPosition(15, 12);

        Widget.addWidget(93104, 0, 4854290, true, 440, 22);
        setWidgetPosition(93104, 15, 40);

        Widget.addWidget(93105, 1, 16777215, true, "0 / 50 Votes Claimed...");
        setWidgetPosition(93105, 235, 44);

        for (int i = 0; i < 8; i++) {
            // Slot i sits in row i / 4 and column i % 4, spaced 110 pixels across and 105 down, so
            // i = 5 lands at x = 135, y = 180.
            final int columns = i / 4;
            final int x = 25 + (i % 4) * (85 + 25);
            final int y = 75 + (columns * (65 + 40));

            final int modelId = 93140 + i;
            final int iconId = 93110 + i;
            final int labelId = 93120 + i;

            Widget.addWidget(modelId, 95, 95, 3022610, 0, true);
            setWidgetPosition(modelId, x, y);
            Widget.addItemSprite(iconId, rewardIconIds[i], 18, 18, 1500);
            setWidgetPosition(iconId, x + 38, y + 22);

            Widget.addWidget(labelId, 1, 16750899, true, voteThresholds[i] + " Votes");
            setWidgetPosition(labelId, x + 47, y + 95 - 18);
        }

        Widget buttonWidget;
        (buttonWidget = Widget.addWidget(93130, 200, 26, 2763306, 0, true)).actionType = 1;
        buttonWidget.tooltip = "Claim Rewards";
        setWidgetPosition(93130, 140, 305);

        Widget.addWidget(93131, 1, 16777215, true, "Claim Rewards");
        setWidgetPosition(93131, 240, 310);
    }

}
