package unnamed;

/**
 * One entry of a sequence's transform list (sequence opcodes 13 and 15): an unsigned short and
 * three unsigned bytes, kept as read.
 */
public class TransformDef {
    public final int shortValue;
    public final int firstByte;
    public final int secondByte;
    public final int thirdByte;

    /**
     * Arguments are stored unchanged; nothing here checks their ranges.
     */
    public TransformDef(int shortValue, int firstByte, int secondByte, int thirdByte) {
        this.shortValue = shortValue;
        this.firstByte = firstByte;
        this.secondByte = secondByte;
        this.thirdByte = thirdByte;
    }
}
