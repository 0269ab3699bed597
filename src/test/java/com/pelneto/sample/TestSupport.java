package com.pelneto.sample;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests share: waiting for the app's background work to come back; cutting the network. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds, while background tasks finish (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Makes the given hosts (none given: every host) unreachable for the rest of the test: their
     * requests go through a proxy whose name does not resolve, so they fail with an IOException as
     * with no connection. TestApplication puts the JVM's own selector back for the next test.
     */
    public static void unreachable(String... hosts) {
        List<String> cut = Arrays.asList(hosts);
        ProxySelector direct = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return cut.isEmpty() || cut.contains(uri.getHost())
                        ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved("unreachable.invalid", 80)))
                        : direct.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }
}
