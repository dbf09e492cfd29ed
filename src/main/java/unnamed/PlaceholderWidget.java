/*
 * Declares a Widget subclass that adds no fields or methods of its own.
 */
package unnamed;

public class PlaceholderWidget extends Widget {
}
