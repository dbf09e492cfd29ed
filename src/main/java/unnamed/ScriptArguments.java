/*
 * Wraps int and string argument arrays for a script call. Ints are consumed from the end of the
 * array.
 */
package unnamed;

public class ScriptArguments {

   private int[] intArgs;

   public String[] stringArgs;

   private int intIndex;

   public int stringArgsCount;

   public static ScriptArguments of(int[] args, String[] stringArgs) {
      return new ScriptArguments(args, stringArgs);
   }

   private ScriptArguments(int[] intArgs, String[] stringArgs) {
      this.intArgs = intArgs;
      this.stringArgs = stringArgs;
      // popInt returns the last element first: for {4, 7} it gives 7, then 4.
      this.intIndex = this.intArgs.length;
      this.stringArgsCount = this.stringArgs.length;
   }

   public final int popInt() {
      // Popping more times than there are ints throws ArrayIndexOutOfBoundsException.
      return this.intArgs[--this.intIndex];
   }
}
