/*
 * Checks what enabling PinLogin leaves behind: one default-mode log line, a config.yml with its
 * defaults, a bStats config, and a link client that stops on the console stop. The parameterized
 * test writes a config with old keys before start and expects them replaced, with StaffOnlyMode
 * true or false becoming PluginMode STAFFONLY or DEFAULT.
 */
package it.zalsarix.PinLogin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class EnableTest extends Harness {
    @Test
    void freshEnableWritesDefaultsConnectsAndDisableQuits() throws Exception {
        start();
        assertEquals(1, count("[Server] PinLogin Enabling default login system"));
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(dir, "plugins/PinLogin/config.yml"));
        assertEquals("DEFAULT", config.getString("PluginMode"));
        // The fallback true makes this fail if the key is missing, so it proves the key was
        // written as false.
        assertFalse(config.getBoolean("ForceLoginInAuthPlugin", true));
        assertEquals(14, ((Map<?, ?>) config.get("Messages")).size());
        assertTrue(new File(dir, "plugins/bStats/config.yml").isFile());
        server.console("stop");
        assertFalse(main.getClient().isRunning());
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void oldKeysBecomeTheNewOnes(boolean staffOnly) throws Exception {
        File file = new File(dir, "plugins/PinLogin/config.yml");
        file.getParentFile().mkdirs();
        // The old force-login value true is not carried over: the new key is expected to be false,
        // while the old message text moves to its new key.
        Files.writeString(file.toPath(), "ForceLoginInAuthMe: true\nStaffOnlyMode: " + staffOnly + "\nMessages:\n  LINK_NOT_LINKED_AUTHME: old\n");
        start();
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        assertNull(config.get("ForceLoginInAuthMe"));
        assertNull(config.get("StaffOnlyMode"));
        assertNull(config.get("Messages.LINK_NOT_LINKED_AUTHME"));
        assertEquals(false, config.get("ForceLoginInAuthPlugin"));
        assertEquals("old", config.get("Messages.LINK_NOT_LINKED_AUTH_PLUGIN"));
        assertEquals(staffOnly ? "STAFFONLY" : "DEFAULT", config.get("PluginMode"));
    }
}
