/* Stand-in for the update server that the OTA module asks: version descriptions and packages from a folder, on loopback. */
package update.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;

/**
 * Serves GET /check?scene=S&platform=P&versionCode=N with the folder's file S-P.json, the newest
 * version's description ({"versionCode": 5, "updateInfo": "text for the user", "packageUrl":
 * "/app-5.apk"}, the package URL absolute or relative to the check URL), and any other path with
 * the folder's file of that name. A missing file answers 404.
 */
public class UpdateServer
{
	private final File folder;
	private final HttpServer server;

	/** Starts serving the folder on 127.0.0.1 at the port, or at a free one when the port is 0. */
	public UpdateServer(File folder, int port) throws IOException
	{
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::serve);
		server.start();
	}

	/** The URL that checkUpdate asks. */
	public String getCheckURL()
	{
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/check";
	}

	public void stop()
	{
		server.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		File file = new File(folder, path.substring(1));
		if (path.equals("/check")) {
			String scene = null, platform = null;
			String query = exchange.getRequestURI().getRawQuery();
			for (String pair : query == null ? new String[0] : query.split("&")) {
				String[] kv = pair.split("=", 2);
				String value = kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
				if (kv[0].equals("scene")) {
					scene = value;
				} else if (kv[0].equals("platform")) {
					platform = value;
				}
			}
			file = new File(folder, scene + "-" + platform + ".json");
		}
		byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
		exchange.getResponseHeaders().set("Content-Type",
			file.getName().endsWith(".json") ? "application/json" : "application/vnd.android.package-archive");
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			if (body != null) {
				out.write(body);
			}
		}
	}

	/** java -cp target/classes update.server.UpdateServer FOLDER [PORT]: serves FOLDER (port 8080 by default). */
	public static void main(String[] args) throws IOException
	{
		UpdateServer server = new UpdateServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		System.out.println("update server: " + server.getCheckURL());
	}
}
