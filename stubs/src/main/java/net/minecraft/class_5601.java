// Stand-in for Minecraft's EntityModelLayer (class_5601).
package net.minecraft;

/** Names a model layer: a model id and a layer name ("main"). */
public record class_5601(class_2960 id, String layer) {

    @Override
    public String toString() {
        return id + "#" + layer;
    }
}
