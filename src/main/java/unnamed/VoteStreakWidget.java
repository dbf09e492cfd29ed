/*
 * Declares an empty Widget subclass that adds no fields or behavior.
 */
package unnamed;

public class VoteStreakWidget extends Widget {
}
