/*
 * Checks the GlacialFly plug-in from the outside. Before each test it is loaded afresh, with alice
 * holding the fly, normal and speed permissions and bob holding none. Each test then sends it a
 * console command or chat lines and checks what each player received and their flight state. A
 * chat command the plug-in matches is answered to the sender alone, while any other line goes to
 * every player as chat.
 */
package net.lansafen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Loads the plug-in as the stand-in server does, from plugin.yml on the test classpath.
class GlacialFlyTest {
    static final String DENIED = "§4You do not have permission to this!";
    /**
     * Same name as the plug-in's logger, because JavaPlugin.enable gets its logger by the name in
     * plugin.yml.
     */
    final Logger log = Logger.getLogger("GlacialFly");
    final ByteArrayOutputStream logged = new ByteArrayOutputStream();
    final StreamHandler handler = new StreamHandler(logged, new SimpleFormatter());
    Server server;
    Player alice, bob;

    @BeforeEach
    void load() throws Exception {
        // The handler is attached before load so that the enable message is caught.
        log.addHandler(handler);
        server = new Server();
        server.load(getClass().getClassLoader());
        alice = server.join("alice", "glacialfly.fly", "glacialfly.normal", "glacialfly.speed");
        bob = server.join("bob");
    }

    @Test
    void enableAndDisable() {
        server.stop();
        // StreamHandler buffers its output, so it has to be flushed before the bytes are read.
        handler.flush();
        assertTrue(logged.toString().contains("Hi, GlacialFly is now abilited!"));
        assertTrue(logged.toString().contains("GlacialFly disabled!!!"));
    }

    @Test
    void flyCommand() {
        // Run from the console, the command makes alice fly because she has glacialfly.fly, and it
        // leaves bob, who lacks it, untouched.
        server.command(System.out::println, "fly");
        assertEquals(List.of("You were sent a message"), alice.received);
        assertTrue(alice.flying);
        assertEquals(List.of(), bob.received);
        assertFalse(bob.flying);
    }

    @Test
    void infoBlocksGoToTheSenderAlone() throws Exception {
        server.chat(bob, "!gfly");
        server.chat(bob, "!gflyhelp");
        server.chat(bob, "!gflyperms");
        assertTrue(bob.received.containsAll(List.of("§3ExampleDev", "§b!flyoff = disable flying", "§bglacialfly.normal = !flynormal")));
        assertEquals(List.of(), alice.received);
    }

    @Test
    void flyOnAndOff() throws Exception {
        server.chat(alice, "!flyon");
        assertTrue(alice.allowFlight);
        // setFlying throws unless flight is allowed, which !flyon just did.
        alice.setFlying(true);
        server.chat(alice, "!flyoff");
        assertFalse(alice.allowFlight);
        assertFalse(alice.flying);
    }

    @Test
    void speeds() throws Exception {
        server.chat(alice, "!flyspeed 3");
        // Level 3 gives a fly speed of 0.3.
        assertEquals(0.3F, alice.flySpeed);
        server.chat(alice, "!flynormal");
        assertEquals(0.1F, alice.flySpeed);
        server.chat(alice, "!flyspeed");
        assertTrue(alice.received.contains("§3Fly§7> Usage: !FlySpeed <1|2|3|4|5|6|7|8|9|10>!"));
        assertEquals(0.1F, alice.flySpeed);
    }

    @Test
    void deniedWithoutPermission() throws Exception {
        server.chat(bob, "!flyon");
        server.chat(bob, "!flynormal");
        server.chat(bob, "!flyspeed 5");
        // Each denied command is still kept from the chat, so alice sees none of them.
        assertEquals(List.of(DENIED, DENIED, DENIED), bob.received);
        assertEquals(List.of(), alice.received);
        assertFalse(bob.allowFlight);
        assertEquals(0.1F, bob.flySpeed);
    }

    @Test
    void matchingIgnoresCaseButNeedsTheExactText() throws Exception {
        server.chat(alice, "!FLYON");
        assertTrue(alice.allowFlight);
        server.chat(bob, "!flyon please");
        server.chat(alice, "!flyspeed 11");
        // Only these two lines were shown as chat; alice's !FLYON was not, because matching
        // ignores case.
        assertEquals(List.of("<bob> !flyon please", "<alice> !flyspeed 11"), bob.received);
        assertEquals(0.1F, alice.flySpeed);
    }
}
