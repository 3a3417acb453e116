/*
 * Drives the whole plugin through Server.run's console twice in one temporary plugins folder. The
 * first pass has an economy registered and runs commands, balance changes, a timer tick and tab
 * completion. The second pass starts without one and swaps in an edited config.yml partway
 * through. run captures standard output while the lines execute and asserts that each expected
 * fragment appears. The second pass reuses the stats.yml left by the first.
 */
package com.tellalix.eztax;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import java.util.stream.Stream;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EzTaxTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Runs console lines and checks that each expected text is printed. */
    private String run(boolean economy, Stream<String> lines, String... expected) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        // System.out is replaced before the run so every line the senders print lands in out.
        Server.run(folder.getRoot(), economy, lines);
        System.setOut(console);
        for (String text : expected) {
            assertTrue(text, out.toString().contains(text));
        }
        return out.toString();
    }

    @Test
    public void everyJobFromTheConsole() throws Exception {
        // Steve gets 15000, and take 1000 leaves 14000 less the 2% transaction tax of 20, that is
        // 13980. take 99999 is refused, so the balance stays. Stats then total 20 + 79.20 = 99.20.
        // Alex is refused four times before op, and tab completion shows more subcommands once
        // Alex is op.
        run(true, Stream.of("eztax", "tax foo", "eztax runwealthtax", "eztax check", "give Steve 15000", "take Steve 1000", "take Steve 99999",
                "tick 1728000", "eztax runwealthtax", "tax sinks", "eztax stats", "as Alex eztax stats", "as Alex eztax sinks", "as Alex eztax reload",
                "as Alex eztax runwealthtax", "tab as Alex eztax ", "op Alex", "tab as Alex eztax r", "give Bob 80000", "as Bob eztax check"),
                "all players\nCONSOLE> EzTax\nCONSOLE> check:", "No players", "only be used by players", "$13,980.00\nSteve: $13,980.00",
                "for 1 players", "Transaction: $20.00\nCONSOLE> Wealth: $79.20", "$99.20\nCONSOLE> Daily removed: $99.20\nCONSOLE> Weekly removed: $99.20\nCONSOLE> Treasury balance: $99.20",
                "Alex> No permission.\n".repeat(4) + "[check]\n[reload, runwealthtax]", "$900.00", "$1,600.00");
        // After disable the lookup returns the server's own economy again, so the taxed engine was
        // unregistered.
        assertSame(Bukkit.getServer(), Bukkit.getServicesManager().load(Economy.class));
        assertTrue(new File(folder.getRoot(), "bStats/config.yml").exists());
        File config = new File(folder.getRoot(), "EzTax/config.yml");
        File edited = new File(folder.getRoot(), "edited.yml");
        // Turns off every inline enabled flag, raises percent from 2 to 5, makes a bracket's from
        // non-numeric and changes the message text, so output shows whether the edited file was
        // read.
        Files.writeString(edited.toPath(), Files.readString(config.toPath()).replace("{enabled: true}", "{enabled: false}").replace("percent: 2}", "percent: 5}")
                .replace("from: 0", "from: x").replace("<gold>EzTax", "Totals"));
        String out = run(false, Stream.of("eztax stats", "eztax reload", "as Steve eztax check", "economy", "eztax reload", "give Steve 15000", "as Steve eztax check",
                "eztax stats").peek(line -> {
                    // peek runs as each line is taken, before it executes, so the first eztax
                    // reload still reads the original file and the second reads the edited one.
                    if (line.equals("economy")) {
                        edited.renameTo(config);
                    }
                }), "not detected", "Total removed: 99.20", "reloaded.\nCONSOLE> No Vault economy.\nSteve> No Vault", "Skipping a wealth-tax bracket",
                "Totals\nSteve> Wealth Tax (next period): $0.00", "$750.00");
        // The output ends with the weekly total from the first pass, showing that stats.yml
        // survived the restart.
        assertTrue(out.endsWith("Weekly removed: $99.20\n"));
    }
}
