/*
 * Stand-in for the web servers the app fetches from: an HTTP proxy on 127.0.0.1 that answers
 * "GET http://host/path?query" with the file <folder>/host/path?query (a directory's file is
 * "index.html"), typed by extension, or 404 when there is none. It serves only what it is given.
 * Point the JVM at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
 * Start it alone with: java stubs/web/standin/WebStandIn.java <folder> <port>
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class WebStandIn extends Thread {

	private final ServerSocket server;
	private final File folder;

	public WebStandIn(File folder, int port) throws IOException {
		this.folder = folder;
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		setDaemon(true);
		start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** Routes the JVM's plain-HTTP traffic through this server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(getPort()));
	}

	public void run() {
		while (true) {
			try {
				Socket socket = server.accept();
				new Thread(() -> answer(socket)).start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void answer(Socket socket) {
		try (Socket s = socket) {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
			String[] request = String.valueOf(in.readLine()).split(" ");
			// Headers are read and dropped, and the method is never checked, so a HEAD request
			// gets a body, unlike a real HTTP server.
			for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
			}
			File file = request.length > 1 ? fileFor(request[1]) : null;
			OutputStream out = s.getOutputStream();
			// A missing file gives 404 here, whereas a real HTTP proxy would forward the request
			// to the named host.
			if (file == null || !file.isFile()) {
				out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			} else {
				byte[] body = Files.readAllBytes(file.toPath());
				String head = "HTTP/1.1 200 OK\r\nContent-Type: " + type(request[1]) + "\r\nContent-Length: " + body.length
						+ "\r\nConnection: close\r\n\r\n";
				out.write(head.getBytes(StandardCharsets.ISO_8859_1));
				out.write(body);
			}
			out.flush();
		} catch (IOException e) {
			System.out.println("WebStandIn: " + e);
		}
	}

	private File fileFor(String address) {
		if (!address.startsWith("http://") || address.contains("..")) return null;
		File file = new File(folder, address.substring("http://".length()));
		return file.isDirectory() ? new File(file, "index.html") : file;
	}

	private static String type(String address) {
		String path = address.split("\\?")[0].toLowerCase();
		if (path.endsWith(".png")) return "image/png";
		if (path.endsWith(".jpg") || path.endsWith(".jpeg")) return "image/jpeg";
		if (path.endsWith(".xml") || path.endsWith(".rss")) return "text/xml";
		return "text/html; charset=UTF-8";
	}

	public static void main(String[] args) throws Exception {
		WebStandIn standIn = new WebStandIn(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("Serving " + args[0] + " as an HTTP proxy on 127.0.0.1:" + standIn.getPort());
		standIn.join();
	}
}
