/*
 * Script instruction handler with a Void result, so implementations return null.
 */
package unnamed;

public interface VoidInstruction extends Handler<Void> {

    @Override
    Void handle(ScriptArguments arguments);

}
