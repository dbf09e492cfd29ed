package unnamed;

public interface Solver {

    /**
     * @param packet challenge data
     * @return a buffer containing a response
     */
    Buffer solve(PacketBuffer packet);
}
