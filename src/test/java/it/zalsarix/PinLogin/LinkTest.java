/*
 * Drives the plugin through the server console and the link server's console. It checks what the
 * link server receives as /mc/ reports (200 for a join, 201 for a /link code) and what each player
 * is told. The tests cover PluginMode, /link parsing, each verdict sent back, freezing, admin-only
 * reload and restart, an edited config, ping and kick.
 */
package it.zalsarix.PinLogin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.zalsarix.PinLogin.client.ClientMain;

import org.junit.jupiter.api.Test;

class LinkTest extends Harness {
    @Test
    void defaultHookReportsByPluginMode() throws Exception {
        start();
        server.console("join Dora 10.0.0.5");
        await("received /mc/", ":200:Dora:10.0.0.5/e/");
        edit("PluginMode", "STAFFONLY");
        server.console("join Ed 10.0.0.5");
        // In STAFFONLY only Fay, who holds pinlogin.staff, is reported. Ed's missing report is
        // checked at the end, since a line that never comes can't be awaited.
        server.console("join Fay 10.0.0.5 pinlogin.staff");
        await(":200:Fay:");
        edit("PluginMode", "OFF");
        server.console("join Gus 10.0.0.5 pinlogin.staff");
        server.console("chat Gus /link 7");
        await(":201:Gus:7:");
        assertEquals(0, count(":200:Ed:") + count(":200:Gus:"));
    }

    @Test
    void linkSendsTheCodeOrTellsHow() throws Exception {
        start();
        server.console("join Hal 10.0.0.6");
        // '+0042' parses as 42, so the report carries the number, not the typed text.
        server.console("chat Hal /link +0042");
        await(":201:Hal:42:10.0.0.6/e/");
        server.console("chat Hal /link abc");
        await("[Hal] ", "Invalid number!");
        server.console("chat Hal /link 1 2");
        await("[Hal] ", "Usage: ");
    }

    @Test
    void verdictsBecomeMessagesFreezesAndAKick() throws Exception {
        start();
        server.console("join Jon 10.0.0.8");
        await("[Jon] ", "Please link your account");
        until(() -> frozen("Jon"));
        server.console("chat Jon /link 5");
        await("[Jon] ", "don't have this code");
        link.console("code Kim");
        // After 'code Kim' at the link server, Jon sends Kim's hashCode and must be told the code
        // isn't his.
        server.console("chat Jon /link " + "Kim".hashCode());
        await("[Jon] ", "doesn't belong to you");
        link.console("code Jon");
        rejoin("Jon 10.0.0.8");
        await("[Jon] ", "didn't liked");
        until(() -> frozen("Jon"));
        server.console("chat Jon /link " + "Jon".hashCode());
        await("[Jon] ", "has been linked");
        until(() -> !frozen("Jon"));
        server.console("chat Jon /link 1");
        await("[Jon] ", "already linked");
        rejoin("Jon 10.0.0.8");
        await("[Jon] ", "existing session");
        // A rejoin from the same IP keeps the session. A new IP freezes Jon until the link server
        // allows him, and a deny kicks him.
        rejoin("Jon 10.0.0.9");
        await("[Jon] ", "new connection detected");
        until(() -> frozen("Jon"));
        link.console("allow Jon");
        await("[Jon] ", "logged in successfully");
        until(() -> !frozen("Jon"));
        rejoin("Jon 10.0.0.10");
        await("[Jon] ", "new connection detected");
        long denied = System.currentTimeMillis();
        link.console("deny Jon");
        await("Jon kicked: ", "rejected");
        // The kick must come at least 900 ms after the deny, not at once.
        assertTrue(System.currentTimeMillis() - denied >= 900);
    }

    void rejoin(String player) {
        server.console("quit " + player.split(" ")[0]);
        server.console("join " + player);
    }

    @Test
    void frozenPlayerIsHeldUntilLinked() throws Exception {
        start();
        server.console("join Lou 10.0.0.11");
        until(() -> frozen("Lou"));
        // While frozen, all five acts plus chat and a command are refused. Once linked they pass,
        // and /linkhelp reaches dispatch, which reports it unknown because no command of that name
        // is registered.
        acts("refused", "Lou chat: refused", "Lou chat: refused");
        link.console("code Lou");
        server.console("chat Lou /link " + "Lou".hashCode());
        until(() -> !frozen("Lou"));
        acts("went through", "<Lou> hi", "[Lou] Unknown command: linkhelp");
    }

    void acts(String outcome, String chat, String command) {
        for (String act : new String[] {"move", "interact", "open", "click", "drop"}) {
            server.console("act Lou " + act);
            await("Lou " + act + ": " + outcome);
        }
        server.console("chat Lou hi");
        await(chat);
        server.console("chat Lou /linkhelp");
        await(command);
    }

    @Test
    void restartAndReloadTakeAdminsButRefuseOthers() throws Exception {
        int id = start();
        ClientMain old = main.getClient();
        edit("PluginMode", "OFF");
        // Max holds pinlogin.admin and op, Moe neither. Moe's /linkrestart must send him nothing
        // at all, which the count at the end checks.
        server.console("join Max 10.0.0.12 pinlogin.admin op");
        server.console("join Moe 10.0.0.12");
        server.console("chat Moe /linkrestart");
        server.console("chat Max /linkreload");
        await("[Max] [PinLogin] Reloading config...");
        server.console("chat Max /linkrestart");
        await("[Max] [PinLogin] Restarting server connection...");
        // The restart connects anew, so id() waits for a second connect line whose ID must differ,
        // and the old client must have stopped.
        assertNotEquals(id, id());
        assertFalse(old.isRunning() || count("[Moe] ") > 0);
    }

    @Test
    void reloadTakesAnEditOnDisk() throws Exception {
        start();
        edit("Messages.Prefix", "NEW> ");
        server.console("join Ned 10.0.0.13");
        // The invalid number makes the plugin message Ned, which shows whether the prefix edited
        // on disk took effect.
        server.console("chat Ned /link x");
        await("[Ned] NEW> ");
    }

    @Test
    void pingIsAnsweredMessagesArriveAndAKickStops() throws Exception {
        int id = start();
        link.console("ping");
        await("received /i/" + id + "/e/");
        server.console("join Uma 10.0.0.16");
        main.getClient().sendMessage("hello");
        await("received /m/PinLogin: hello/e/");
        link.console("kick " + id);
        await("You have been kicked by server");
        assertFalse(main.getClient().isRunning());
    }
}
