package server;

/** Starts the server stand-in once per test JVM and points the client at it (before the client's hosts are read). */
public class TestServer {

	private static String address;

	public static synchronized String address() throws Exception {
		if (address == null) {
			// a loopback address whose chat port is free (other test JVMs may hold 127.0.0.1's)
			for (int i = 1; i < 64 && System.getProperty("letmedo.host") == null; i++) {
				try (java.net.ServerSocket probe = new java.net.ServerSocket(ChatServer.PORT, 1, java.net.InetAddress.getByName("127.0.0." + i))) {
					System.setProperty("letmedo.host", "127.0.0." + i);
				} catch (java.io.IOException taken) {
				}
			}
			address = System.getProperty("letmedo.host", "127.0.0.1") + ":" + LetMeDoServer.start(0);
			System.setProperty("letmedo.server", address);
		}
		return address;
	}
}
