/*
 * Checks the client-side riding rules directly, on a client and a world built in memory instead of
 * through the launcher. The key test fills the held-key set and reads a SkateInput back. The ramp
 * and grind tests lay blocks with put and query Ramps and GrindLines at exact coordinates. The
 * panel test puts a board in the world, lets SkateController drive it, fills the active
 * controller's ScoreKeeper and compares each draw call ScoreHud makes. ScoreHud.session,
 * InputReader.getOff and the client-side flag are static, so their values outlive a single test.
 */
package com.torlevik.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.*;

import com.torlevik.TorleVik;
import com.torlevik.entity.SkateboardEntity;
import com.torlevik.sim.ScoreKeeper;
import com.torlevik.sim.SkateInput;

import java.io.File;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.junit.jupiter.api.Test;

/** The rules riding rests on in the client code: keys, ramps under the board, grind lines, the score panel. */
class ClientRulesTest {
    final class_310 client = new class_310(new File("target"));
    final class_3218 world = new class_3218(null);

    /**
     * Places the block's default state at the position. A null facing leaves that state as it is,
     * which suits the plain ledge blocks; ramps, rails and pipes pass the way they face, and that
     * value is set on the state.
     */
    void put(class_2248 block, int x, int y, int z, class_2350 facing) {
        world.method_8652(new class_2338(x, y, z), facing == null ? block.method_9564()
                : block.method_9564().method_11657(net.minecraft.class_2383.field_11177, facing), 3);
    }

    @Test
    void keysMirrorThePadAndTheArrowsAreANormalisedStick() {
        // Keys go into the live set that InputReader.read consults, so each later read sees them
        // until they are removed.
        Set<Integer> keys = client.method_22683().keysDown;
        keys.addAll(List.of(GLFW_KEY_W, GLFW_KEY_R, GLFW_KEY_S, GLFW_KEY_A, GLFW_KEY_D, GLFW_KEY_Z, GLFW_KEY_C,
                GLFW_KEY_X, GLFW_KEY_UP, GLFW_KEY_LEFT));
        SkateInput in = InputReader.read(client);
        // Each held action key sets its own flag; getOff is read from InputReader itself, not from
        // the returned input.
        assertTrue(in.push && in.mongo && in.brake && in.grabFront && in.grabBack && InputReader.getOff);
        assertEquals(1, in.leftX); // D wins over A
        // UP and LEFT together make the stick (-1, 1), scaled to unit length, so each part is 1/√2
        // ≈ 0.7071: left is negative x, up is positive y.
        assertEquals(-0.7071f, in.rightX, 1e-4f);
        assertEquals(0.7071f, in.rightY, 1e-4f);
        keys.removeAll(List.of(GLFW_KEY_D, GLFW_KEY_LEFT, GLFW_KEY_UP));
        keys.add(GLFW_KEY_DOWN);
        in = InputReader.read(client);
        // A alone now gives -1, and DOWN alone gives rightY -1 with rightX 0; a single arrow
        // already has length 1, so nothing is scaled.
        assertEquals(-1, in.leftX);
        assertEquals(0, in.rightX);
        assertEquals(-1, in.rightY);
        // A screen takes the keys: nothing, not even getting off.
        client.field_1755 = new class_437();
        in = InputReader.read(client);
        // The keys are still in the set, yet with the screen set every flag and axis reads as off.
        assertFalse(in.push || in.brake || InputReader.getOff || in.leftX != 0 || in.rightY != 0);
    }

    @Test
    void rampsGiveTheSurfaceAndTheSlopeAlongTheHeadingOnly() {
        put(TorleVik.KICKER, 0, -60, 0, class_2350.field_11035);
        // The kicker fills the block at y -60 and the feet at -59.8 are inside it; heading 0 rides
        // up the ramp.
        Ramps.Hit up = Ramps.at(world, 0.5, -59.8, 0.5, 0);
        // The top is 0.6 above the block's base of -60, so topY is -59.4; the surface under the
        // middle of the block, -59.85, lies between base and top.
        assertEquals(-59.85, up.surfaceY(), 1e-9);
        assertEquals(-59.4, up.topY(), 1e-9);
        // A rise of 0.6 over one block along the heading is the tangent, so the slope is atan(0.6)
        // ≈ 30.96 degrees.
        assertEquals(Math.toDegrees(Math.atan(0.6)), up.slope(), 1e-4);
        // Turning round to 180 rides down the same ramp, so the sign flips; riding across it at 90
        // gives no slope.
        assertEquals(-up.slope(), Ramps.at(world, 0.5, -59.8, 0.5, 180).slope(), 1e-4);
        assertEquals(0, Ramps.at(world, 0.5, -59.8, 0.5, 90).slope(), 1e-4);
        // At -60 the heading is 60 degrees off the ramp's line, so only cos 60 = 0.5 of the rise
        // counts: 0.6 × 0.5 = 0.3, which gives atan(0.3) ≈ 16.7 degrees.
        assertEquals(Math.toDegrees(Math.atan(0.3)), Ramps.at(world, 0.5, -59.8, 0.5, -60).slope(), 1e-4);
        // Found from the row above the feet down one row only.
        assertEquals(new class_2338(0, -60, 0), Ramps.at(world, 0.5, -59.2, 0.5, 0).pos());
        // Feet at -58.2 are in row -59, so only rows -58 and -59 are searched and the kicker at
        // -60 is missed.
        assertNull(Ramps.at(world, 0.5, -58.2, 0.5, 0));
        // x 1.5 is in the next column, which holds no ramp.
        assertNull(Ramps.at(world, 1.5, -59.8, 0.5, 0));
    }

    @Test
    void grindLinesFindRailsLedgesAndCopingAndFollowThemToTheirEnds() {
        // Two rails along z at x 0 and a two-block ledge at x 3, each covering z 0 and 1.
        for (int z = 0; z < 2; z++) {
            put(TorleVik.GRIND_RAIL, 0, -60, z, class_2350.field_11035);
            put(class_2246.field_10056, 3, -60, z, null);
        }
        // The pipes at x 10 and 11 face one way and the one at x 12 faces the other.
        put(TorleVik.QUARTER_PIPE, 10, -60, 0, class_2350.field_11043);
        put(TorleVik.QUARTER_PIPE, 11, -60, 0, class_2350.field_11043);
        put(TorleVik.QUARTER_PIPE, 12, -60, 0, class_2350.field_11035);

        // The string gives kind, axis, coord, top and open side: axis 0 with coord 0.5 is a line
        // along z through the middle of x 0, with its top at -60 + 0.625 = -59.375 and no open
        // side.
        GrindLines.Line rail = GrindLines.find(world, 0.5, -59.3, 0.2, 90);
        assertEquals("RAIL 0.0 0.5 -59.375 null", line(rail));
        // at takes an x and a z and returns the piece of the line there: z 1.5 is on the second
        // rail, while z 2.5 is past the last one.
        assertEquals(new class_2338(0, -60, 1), rail.at(world, 0.7, 1.5).block());
        assertNull(rail.at(world, 0.7, 2.5));
        assertNull(GrindLines.find(world, 0.5, -58.7, 0.2, 0)); // too high over it

        GrindLines.Line ledge = GrindLines.find(world, 2.6, -59, 0.5, 170);
        // The ledge's coord is its face at x 3.0 and its top is the block top at -59.0. The open
        // side is west, the side where the rider at x 2.6 is.
        assertEquals("LEDGE 0.0 3.0 -59.0 west", line(ledge));
        assertEquals(new class_2338(3, -60, 1), ledge.at(world, 2.6, 1.2).block());
        assertNull(ledge.at(world, 2.6, -0.5));
        // Heading 170 is 10 degrees off the ledge's line and is taken; 45 degrees is refused.
        assertNull(GrindLines.find(world, 2.6, -59, 0.5, 45)); // at 45 degrees to it
        // x 2.2 is 0.8 from the lip at 3.0, whereas x 2.6, at 0.4 from it, was near enough.
        assertNull(GrindLines.find(world, 2.2, -59, 0.5, 0)); // too far from the lip

        // The coping runs along x (axis 90) at z 0.3, which the string shows with the
        // double-rounding tail 0.30000000000000004; heading -80 is 10 degrees off that axis.
        GrindLines.Line coping = GrindLines.find(world, 10.5, -59.1, 0.6, -80);
        assertEquals("COPING 90.0 0.30000000000000004 -59.0 south", line(coping));
        // x 11.5 is on the second pipe, which faces the same way, so the line carries on over it.
        assertEquals(new class_2338(11, -60, 0), coping.at(world, 11.5, 0.3).block());
        assertNull(coping.at(world, 12.5, 0.3)); // a pipe facing the other way ends it
    }

    static String line(GrindLines.Line l) {
        // Joins the five parts of a line with spaces so that one string compares them all; a null
        // open side prints as null.
        return l.kind() + " " + l.axis() + " " + l.coord() + " " + l.top() + " " + l.openSide();
    }

    @Test
    void thePanelShowsTheSessionTheLastFiveTricksTheTallyAndTheFlash() {
        // fmt puts commas between groups of three digits and keeps the sign; zero prints as 0.
        assertEquals("1,234,567 0 -1,000", ScoreHud.fmt(1234567) + " " + ScoreHud.fmt(0) + " " + ScoreHud.fmt(-1000));
        SkateboardEntity board = new SkateboardEntity(TorleVik.SKATEBOARD_ENTITY, world);
        board.method_5808(0.5, -60, 0.5, 0, 0);
        world.method_8649(board);
        // active() is read only after drive(board) has run with the client-side flag raised.
        class_1937.clientSide = true;
        SkateController.drive(board);
        ScoreKeeper score = SkateController.active().sim.score();
        // Six tricks of 400 give a tally of 2,400 at x6; the panel lists only the last five, with
        // ... in place of the Ollie.
        for (String trick : "Ollie Kickflip Manual Heelflip Nosegrind Indy".split(" ")) {
            score.add(trick, 400);
        }
        ScoreHud.session = 1500;
        // A result whose last flag is true flashes Combo lost in red under the tally.
        ScoreHud.onResult(new ScoreKeeper.Result(900, 3, true));
        class_332 hud = new class_332(client);
        ScoreHud.render(hud, null);
        assertEquals(List.of("text \"Score 1,500\" at 355,6 color #FFFFFFFF shadow",
                "text \"... + Kickflip + Manual + Heelflip + Nosegrind + Indy\" at 54,22 (centred on 213) color #FFFFE066 shadow",
                "text \"2,400  x6\" at 186,34 (centred on 213) color #FFFFFFFF shadow",
                "text \"Combo lost\" at 183,48 (centred on 213) color #FFFF5555 shadow"), hud.drawn());
        // A result with that flag false flashes its points, +1,000, in green instead; after bank
        // the session reads 1500 + 1000 = 2500.
        ScoreHud.onResult(new ScoreKeeper.Result(1000, 2, false));
        score.bank();
        hud = new class_332(client);
        ScoreHud.render(hud, null);
        assertEquals("text \"+1,000\" at 195,48 (centred on 213) color #FF55FF55 shadow", hud.drawn().get(1));
        assertEquals(2500, ScoreHud.session);
        SkateController.onClientTick(client); // no one rides: the controller goes
        ScoreHud.session = 0;
        hud = new class_332(client);
        // With no controller left and the session at zero, render draws nothing.
        ScoreHud.render(hud, null);
        assertEquals(List.of(), hud.drawn());
    }
}
