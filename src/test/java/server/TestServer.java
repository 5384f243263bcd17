package server;

/** Starts the server stand-in once per test JVM and points the client at it (before the client's hosts are read). */
public class TestServer {

	private static String address;

	public static synchronized String address() throws Exception {
		if (address == null) {
			address = "127.0.0.1:" + LetMeDoServer.start(0);
			System.setProperty("letmedo.server", address);
		}
		return address;
	}
}
