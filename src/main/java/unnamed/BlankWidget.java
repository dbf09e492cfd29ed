/*
 * Declares a Widget subclass that adds no members, inheriting all behaviour unchanged.
 */
package unnamed;

public class BlankWidget extends Widget {
}
