/*
 * Stand-in for the speed-test download host, which can't be had: serves a body of known length on
 * loopback, in chunks at a steady pace. The app's fixed https URL on that host is routed to it (the
 * URL in NetTestActivity stays as it is); other https URLs go to the JDK as usual. As a device's
 * HTTP stack does, a routed download ends in InterruptedIOException at the next read once its
 * thread is interrupted.
 */
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.concurrent.Executors;

public final class DownloadHost implements Closeable {
    public static final String HOST = "www.apple.com";
    private static final String PORT_PROPERTY = "stubserver.download.port";
    private static final int CHUNK = 16 * 1024;
    private static final URL JDK_HTTPS;

    static {
        try {
            JDK_HTTPS = new URL("https://localhost/");
        } catch (MalformedURLException e) {
            throw new ExceptionInInitializerError(e);
        }
        try {
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new RoutingHandler() : null);
        } catch (Error alreadyRouted) {
            // set once for the whole JVM, perhaps by this class in another test sandbox
        }
    }

    private final HttpServer server;

    /**
     * @param length  bytes in the body
     * @param pauseMs pause after each chunk of 16 KiB
     */
    public DownloadHost(long length, long pauseMs) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "download-host");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, length);
            try (OutputStream out = exchange.getResponseBody()) {
                byte[] chunk = new byte[CHUNK];
                for (long sent = 0; sent < length; sent += CHUNK) {
                    out.write(chunk, 0, (int) Math.min(CHUNK, length - sent));
                    out.flush();
                    Thread.sleep(pauseMs);
                }
            } catch (InterruptedException | IOException e) {
                // the client went away
            }
        });
        server.start();
        System.setProperty(PORT_PROPERTY, String.valueOf(server.getAddress().getPort()));
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private static final class RoutingHandler extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            if (!HOST.equals(url.getHost())) {
                return new URL(JDK_HTTPS, url.toExternalForm()).openConnection();
            }
            String port = System.getProperty(PORT_PROPERTY);
            if (port == null) {
                throw new ConnectException("no download host is up");
            }
            URLConnection real = new URL("http", "127.0.0.1", Integer.parseInt(port), url.getFile()).openConnection();
            // Unlike the JDK's https handler, which gives an HttpsURLConnection, this is a plain
            // URLConnection: casting it to HttpURLConnection fails, and only getHeaderField
            // reaches the real connection.
            return new URLConnection(url) {
                @Override
                public void connect() throws IOException {
                    real.connect();
                    connected = true;
                }

                @Override
                public String getHeaderField(String name) {
                    return real.getHeaderField(name);
                }

                @Override
                public InputStream getInputStream() throws IOException {
                    return new FilterInputStream(real.getInputStream()) {
                        @Override
                        public int read(byte[] buffer, int offset, int length) throws IOException {
                            if (Thread.interrupted()) {
                                throw new InterruptedIOException("interrupted");
                            }
                            return super.read(buffer, offset, length);
                        }
                    };
                }
            };
        }
    }
}
