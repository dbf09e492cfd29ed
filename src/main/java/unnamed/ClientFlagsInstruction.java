/*
 * Script instruction that pops five ints and stores the last three as the client's flag values,
 * enabling the flag only when the first popped int is 1.
 */
package unnamed;

import com.fenrobex.Client;

public class ClientFlagsInstruction implements VoidInstruction {

    @Override
    public final Void handle(ScriptArguments arguments) {
        int flag = arguments.popInt();
        // The second popped int is discarded but must still be removed from the stack.
        arguments.popInt();
        int a = arguments.popInt();
        int b = arguments.popInt();
        int c = arguments.popInt();
        Client.instance.thirdFlagValue = c;
        Client.instance.secondFlagValue = b;
        Client.instance.firstFlagValue = a;
        Client.instance.flagEnabled = flag == 1;
        return null;
    }

}
