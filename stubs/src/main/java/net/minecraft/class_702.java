// Stand-in for Minecraft's ParticleManager (class_702).
package net.minecraft;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Keeps spawned particles for their short lifetime, moving them, and counts the live ones. */
public class class_702 {
    /** Ticks a particle lives. */
    public static final int LIFETIME = 20;

    private final List<Particle> particles = new ArrayList<>();

    /** Adds a particle at a position with a velocity (blocks per tick). */
    public void addParticle(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
        particles.add(new Particle(effect, x, y, z, vx, vy, vz));
    }

    /** Moves and ages every particle; drops those past their lifetime. */
    public void tick() {
        for (Iterator<Particle> it = particles.iterator(); it.hasNext(); ) {
            Particle p = it.next();
            p.x += p.vx;
            p.y += p.vy;
            p.z += p.vz;
            p.vx *= 0.98;
            p.vy = (p.vy - 0.04) * 0.98;
            p.vz *= 0.98;
            if (++p.age >= LIFETIME) it.remove();
        }
    }

    /** getDebugString: how many particles are alive. */
    public String method_3052() {
        return String.valueOf(particles.size());
    }

    /** How many particles are alive, by effect (e.g. "minecraft:block[minecraft:stone]"). */
    public Map<String, Integer> countsByEffect() {
        Map<String, Integer> counts = new TreeMap<>();
        for (Particle p : particles) {
            counts.merge(String.valueOf(p.effect), 1, Integer::sum);
        }
        return counts;
    }

    /** One live particle. */
    private static final class Particle {
        final class_2394 effect;
        double x, y, z, vx, vy, vz;
        int age;

        Particle(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
            this.effect = effect;
            this.x = x;
            this.y = y;
            this.z = z;
            this.vx = vx;
            this.vy = vy;
            this.vz = vz;
        }
    }
}
