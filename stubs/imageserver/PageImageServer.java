/*
 * Stand-in for the page-image server, which can't be had: answers GET /quran_N.png (N from 1 to
 * 604) with one placeholder page image, stubs/page.png, and anything else with 404.
 * Start it with: java stubs/imageserver/PageImageServer.java [port]   (port 8642 by default, as
 * the app's image_server_url setting says)
 */
package imageserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Pattern;

public class PageImageServer implements HttpHandler {
	private static final Pattern PAGE = Pattern.compile("/quran_([1-9]|[1-9][0-9]|[1-5][0-9][0-9]|60[0-4])\\.png");
	private final byte[] mImage;
	private final HttpServer mServer;

	public PageImageServer(int port, String imagePath) throws IOException {
		mImage = Files.readAllBytes(Paths.get(imagePath));
		// Without it each answer waits for the client's delayed acknowledgement.
		System.setProperty("sun.net.httpserver.nodelay", "true");
		mServer = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		mServer.createContext("/", this);
	}

	public void start() {
		mServer.start();
	}

	public void stop() {
		mServer.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		boolean found = PAGE.matcher(exchange.getRequestURI().getPath()).matches();
		exchange.getResponseHeaders().set("Content-Type", found ? "image/png" : "text/plain");
		exchange.sendResponseHeaders(found ? 200 : 404, found ? mImage.length : -1);
		OutputStream body = exchange.getResponseBody();
		if (found)
			body.write(mImage);
		body.close();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8642;
		new PageImageServer(port, "stubs/page.png").start();
		System.out.println("Page images on http://localhost:" + port + "/quran_N.png");
	}
}
