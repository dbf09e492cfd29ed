/*
 * Mutable pairing of an int index with a name, both held in public fields.
 */
package unnamed;

public class IndexedName {

    public int index;
    public String name;

    public IndexedName(int index, String name) {
        this.index = index;
        this.name = name;
    }

}
