/*
 * Plain stand-in for the mail host's webmail clean page, which is a program of the mail host and is
 * not rebuilt here. It answers GET /webbmail/clean.aspx on localhost with a page whose result lies
 * between "RESULTS:" and "END RESULTS", then closes the connection, where net/SocketCreator.cleanMails
 * takes the page to end. Start: java -cp ... webbmail.CleanPage [port], port 80 by default.
 */
package webbmail;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class CleanPage {

	/** Serves the page on a daemon thread until the returned socket is closed */
	public static ServerSocket start(int thePort) throws Exception {
		ServerSocket aServer = new ServerSocket(thePort, 50, InetAddress.getLoopbackAddress());
		Thread aThread = new Thread(() -> {
			while (!aServer.isClosed()) {
				try (Socket aClient = aServer.accept()) {
					BufferedReader aIn = new BufferedReader(new InputStreamReader(aClient.getInputStream(), StandardCharsets.US_ASCII));
					String aRequest = aIn.readLine();
					for (String aLine = aRequest; aLine != null && !aLine.isEmpty(); aLine = aIn.readLine()) ; // the headers
					boolean isPage = aRequest != null && aRequest.startsWith("GET /webbmail/clean.aspx ");
					String aBody = isPage ? "<html><body>RESULTS: no mailboxes over their limit END RESULTS</body></html>" : "Not found";
					String aResponse = "HTTP/1.1 " + (isPage ? "200 OK" : "404 Not Found") + "\r\nContent-Type: text/html\r\nContent-Length: "
							+ aBody.length() + "\r\nConnection: close\r\n\r\n" + aBody;
					OutputStream aOut = aClient.getOutputStream();
					aOut.write(aResponse.getBytes(StandardCharsets.US_ASCII));
					aOut.flush();
				} catch (Exception e) {
					if (!aServer.isClosed()) System.err.println("CleanPage: " + e);
				}
			}
		});
		aThread.setDaemon(true);
		aThread.start();
		return aServer;
	}

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
		Thread.currentThread().join();
	}
}
