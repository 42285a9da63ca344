/*
 * Drives the plug-in through the Bukkit stub: each run builds a server over the test's temporary
 * folder, feeds it console lines ("/cmd") or player lines ("NAME /cmd"), and returns all that was
 * printed. The folder outlives a single run, so a second run in the same test reloads the
 * config.yml that the first one wrote.
 */
package com.yourname.shortcutplugin;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;

import java.io.*;
import java.util.List;

import org.bukkit.Bukkit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ShortcutPluginTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Starts the server, Alex an op, and returns what the lines print. */
    private String run(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Swapped in before the server exists, so messages printed while enabling and by joining
        // players are captured too.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        Bukkit server = new Bukkit(folder.getRoot(), List.of("Alex"));
        for (String line : lines) {
            server.run(line);
        }
        return out.toString("UTF-8");
    }

    @Test
    public void enableLoadsShortcutsOfEarlierRuns() throws Exception {
        // The alias is saved to config.yml, and the next run lists it in lowercase; running it
        // reaches gamemode, which the stub does not know.
        run("/shortcut add GM gamemode creative");
        assertThat(run("Alex /shortcutplugin:gm"), containsString("/gm /shortcut /shortcutplugin:gm "
                + "/shortcutplugin:shortcut\n[Alex] Unknown command: /gamemode creative"));
    }

    @Test
    public void addRegistersShortcutForOnlinePlayers() throws Exception {
        // Alex joins before the add, so the list printed just before Success is the refreshed one
        // sent to him.
        assertThat(run("Alex /x", "/shortcut add home spawn"),
                containsString("/home /shortcut /shortcutplugin:home /shortcutplugin:shortcut\n[CONSOLE] \u00a7aSuccess"));
    }

    @Test
    public void addRefusesNonAdminsAndBadUsage() throws Exception {
        String usage = "\n[CONSOLE] \u00a7cUsage: /shortcut add <alias> <original_command>";
        assertThat(run("Steve /shortcut add home spawn", "/shortcut add home", "/shortcut remove home spawn"),
                containsString("[Steve] \u00a7cYou do not have permission to manage shortcuts." + usage + usage));
    }

    @Test
    public void shortcutRunsTargetAsPlayer() throws Exception {
        assertThat(run("/shortcut add me /tp %Player%", "Alex /me", "/me"),
                containsString("[Alex] Unknown command: /tp Alex\n[CONSOLE] \u00a7cOnly players can use shortcuts!"));
    }

    @Test
    public void tabOffersOnlinePlayers() throws Exception {
        // The trailing Tab makes dispatch complete instead of run, and the names follow join
        // order.
        assertThat(run("Steve /x", "/shortcut add home spawn", "Alex /home \t"), containsString("[Alex] Steve Alex"));
    }
}
