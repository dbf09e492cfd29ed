/*
 * Runs the solver on the request when called; both fields must be set first.
 */
package unnamed;

import java.util.concurrent.Callable;

public class SolveTask2 implements Callable {
    Solver solver;
    PacketBuffer request;

    @Override
    public Object call() {
        return solver.solve(request);
    }
}
