/*
 * Resolves a numeric instruction id to its mapped handler and runs that handler on the given
 * script arguments.
 */
package unnamed;

import com.fenrobex.instruction.InstructionId;

public class InstructionInvoker {

    public static void execute(int effectiveIndex, ScriptArguments arguments) {
        try {
            InstructionId id = InstructionId.fromId(effectiveIndex);
            // An unknown id, or one with no handler, is only reported on standard error and
            // skipped.
            if(id == InstructionId.NOTHING) {
                System.err.println("Could not invoke missing instruction with id " + effectiveIndex +".");
                return;
            }
            Handler instruction = id.getInstruction();
            if(instruction == null) {
                System.err.println("No valid instruction mapped to id " + id +".");
                return;
            }
            instruction.handle(arguments);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

}
