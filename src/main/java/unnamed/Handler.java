/*
 * Callback contract: handle takes a ScriptArguments and returns a T.
 */
package unnamed;

public interface Handler<T>{
	T handle(ScriptArguments args);
}
