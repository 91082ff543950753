/*
 * Base for the plugin tests. Every line printed to System.out is collected in one list, and each
 * test runs a Server with the given plugin classes followed by PinLogin's main class. Tests wait
 * on printed lines with await, which takes matches in order from a moving mark. count looks at
 * everything printed since the latest start, and the server gets the console stop after each test.
 */
package it.zalsarix.PinLogin;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import it.zalsarix.PinLogin.utils.PinUtil;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

import standin.LinkServer;

/** Runs the link server stand-in (once) and a stand-in server in this JVM, and waits on what they print. */
abstract class Harness {
    static final List<String> out = new CopyOnWriteArrayList<>();
    static LinkServer link;
    @TempDir
    File dir;
    Server server;
    private int start, mark;

    @BeforeAll
    static void startLink() throws Exception {
        // The null check keeps one link server and one wrapped System.out for the whole JVM,
        // although @BeforeAll runs once per test class.
        if (link == null) {
            // Only println(String) is overridden, so other print calls reach the console but not
            // the list.
            System.setOut(new PrintStream(System.out, true) {
                public void println(String line) {
                    Harness.out.add(line);
                    super.println(line);
                }
            });
            link = new LinkServer(PinUtil.getServerPort());
        }
    }

    /** Starts a server with these plugins, then PinLogin; returns its ID at the link server. */
    int start(String... plugins) throws Exception {
        // Both marks start at the current size, so lines from earlier tests are ignored.
        start = mark = out.size();
        List<String> mains = new ArrayList<>(List.of(plugins));
        mains.add(main.class.getName());
        server = new Server(dir, mains.toArray(new String[0]));
        return id();
    }

    int id() {
        // The greedy pattern drops everything up to the last ' ID: ', so '... ID: 3' gives 3.
        return Integer.parseInt(await("Successfully connected to server! ID: ").replaceAll(".* ID: ", ""));
    }

    @AfterEach
    void stop() {
        server.console("stop");
    }

    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "waited 10 s");
            LockSupport.parkNanos(20_000_000);
        }
    }

    /** The next line, after the last one found, that holds every part. */
    String await(String... parts) {
        until(() -> {
            for (int i = mark; i < out.size(); i++) {
                if (Arrays.stream(parts).allMatch(out.get(i)::contains)) {
                    // Moving the mark past each match means two awaits for the same text need it
                    // printed twice.
                    mark = i + 1;
                    return true;
                }
            }
            return false;
        });
        return out.get(mark - 1);
    }

    long count(String part) {
        return out.subList(start, out.size()).stream().filter(line -> line.contains(part)).count();
    }

    boolean frozen(String name) {
        return main.getNot().stream().anyMatch(p -> p.getName().equals(name) && server.getOnlinePlayers().contains(p));
    }

    /** Edits config.yml on disk, then /linkreload. */
    void edit(String path, Object value) throws Exception {
        File file = new File(dir, "plugins/PinLogin/config.yml");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        config.set(path, value);
        config.save(file);
        server.console("linkreload");
        await("[PinLogin] Reloading config...");
    }
}
