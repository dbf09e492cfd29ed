package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Lightweight diagnostic logger for the JS5 net cache.
 * Prints to stdout and appends to a log file in the user's home directory.
 */
public final class Js5Debug
{
	private Js5Debug()
	{
	}

	/** Most recent message, kept in memory for in-game inspection. */
	public static volatile String lastMessage = "";

	/** Total number of messages emitted since startup. */
	public static volatile int messageCount = 0;

	/** On-disk log in the user's home directory. */
	private static File logFile;

	/**
	 * Once set, all later file writes are skipped for the rest of the run; stdout output goes on.
	 */
	private static boolean logFailed = false;

	public static void log(String msg)
	{
		// Counter and field updates are not synchronized; only the file write is.
		messageCount++;
		lastMessage = msg;
		System.out.println("[JS5-DEBUG] " + msg);
		writeLogFile(msg);
	}

	private static synchronized void writeLogFile(String msg)
	{
		if (logFailed) return;
		try
		{
			if (logFile == null)
			{
				logFile = new File(System.getProperty("user.home"), "samplegame_js5_debug.log");
			}
			// The file is opened in append mode and closed after each message, so each call is one
			// file open.
			try (PrintWriter pw = new PrintWriter(new FileWriter(logFile, true)))
			{
				pw.println(new java.util.Date() + "  " + msg);
			}
		}
		catch (Throwable t)
		{
			// Never crash the game over a logging failure.
			logFailed = true;
		}
	}
}
