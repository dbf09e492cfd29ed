/*
 * Declares an empty Widget subclass with no members of its own.
 */
package unnamed;

public class BlankInterface extends Widget {

}
