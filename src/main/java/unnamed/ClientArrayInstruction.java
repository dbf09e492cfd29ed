/*
 * Script instruction that pops an index, then a value, and stores that value in the client's
 * clientValues array at that index.
 */
package unnamed;

import com.fenrobex.Client;

public class ClientArrayInstruction implements VoidInstruction {

    @Override
    public final Void handle(ScriptArguments arguments) {
        int index = arguments.popInt();
        Client.instance.clientValues[index] = arguments.popInt();
        return null;
    }

}
