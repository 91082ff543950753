/*
 * Checks PinLogin's hooks into five login plugins. The hook is logged once, and a player's 200
 * report reaches the link server only after that plugin's /login. The player ends unfrozen, and a
 * player who quit earlier keeps no poll task. With ForceLoginInAuthPlugin on, an AuthMe player who
 * isn't linked ends frozen.
 */
package it.zalsarix.PinLogin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class HookTest extends Harness {
    @ParameterizedTest
    @CsvSource({"fr.xephi.authme.AuthMe, AuthMe", "me.leoko.login.Main, AdvancedLogin",
            "io.github.karmaconfigs.Spigot.LockLogin, LockLogin", "de.luricos.bukkit.xAuth.xAuth, xAuth",
            "xyz.theprogramsrc.superauth.SuperAuth, SuperAuth"})
    void hookReportsOnlyAfterLogin(String loginPlugin, String name) throws Exception {
        start(loginPlugin);
        assertEquals(1, count("PinLogin hooked into " + name));
        String player = "Pia" + name, quitter = "Quin" + name;
        // the quitter leaves before a first poll, which would come before the player's report
        server.console("join " + quitter + " 10.0.0.14");
        server.console("quit " + quitter);
        server.console("join " + player + " 10.0.0.14");
        // a report sent at join would reach the link server before this one
        server.console("chat " + player + " /link 9");
        await(":201:" + player + ":9:");
        assertEquals(0, count(":200:" + player));
        server.console("chat " + player + " /login");
        // Both parts must sit in one line: the link server's receipt of the 200 report carrying
        // the player's address.
        await("received /mc/", ":200:" + player + ":10.0.0.14/e/");
        await("[" + player + "] ", "You can try our new security system");
        assertFalse(frozen(player) || polling(quitter));
    }

    boolean polling(String name) {
        // main.getTasks() is keyed by player, so any leftover entry for the quitter counts as
        // still polling.
        return main.getTasks().keySet().stream().anyMatch(p -> p.getName().equals(name));
    }

    @Test
    void forcedLoginFreezesTheUnlinked() throws Exception {
        start("fr.xephi.authme.AuthMe");
        edit("ForceLoginInAuthPlugin", true);
        server.console("join Rex 10.0.0.15");
        server.console("chat Rex /login");
        await("[Rex] ", "You can try our new security system");
        until(() -> frozen("Rex"));
    }
}
