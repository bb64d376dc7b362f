package su.jaltalix.jnetworktools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

/** Test helper: input files in the working directory, and what a program prints */
public class Files {
	public interface Job { void run() throws Exception; }

	public static void write(String theName, String... theLines) throws Exception {
		// Every line ends in \n, the last one too.
		java.nio.file.Files.writeString(Path.of(theName), String.join("\n", theLines) + "\n");
	}

	public static String read(String theName) throws Exception {
		return java.nio.file.Files.readString(Path.of(theName)).replace("\r", ""); // lines as \n
	}

	/** Standard input as typed at a console: each read gives at most one line */
	private static class Typed extends InputStream {
		private final byte[] myText;
		private int myPos;

		Typed(String theLines) {
			myText = theLines.getBytes(StandardCharsets.UTF_8);
		}

		public int read() {
			return myPos < myText.length ? myText[myPos++] : -1;
		}

		public int read(byte[] theBuf, int theOff, int theLen) {
			if (myPos >= myText.length) return -1;
			int n = 0;
			while (n < theLen && myPos < myText.length) if ((theBuf[theOff + n++] = myText[myPos++]) == '\n') break;
			return n;
		}
	}

	/** Runs the job with the given lines typed on standard input and returns what it printed */
	public static String output(String theInput, Job theJob) throws Exception {
		PrintStream aOut = System.out;
		InputStream aIn = System.in;
		ByteArrayOutputStream aBuf = new ByteArrayOutputStream();
		// Autoflush, so nothing printed is left in the stream when the buffer is read.
		System.setOut(new PrintStream(aBuf, true, StandardCharsets.UTF_8));
		System.setIn(new Typed(theInput));
		try {
			theJob.run();
		} finally {
			System.setOut(aOut);
			System.setIn(aIn);
		}
		return aBuf.toString(StandardCharsets.UTF_8);
	}

	public static String output(Job theJob) throws Exception {
		// Empty input: the first read gives -1.
		return output("", theJob);
	}
}
