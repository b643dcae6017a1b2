// Stand-in for DataFixerUpper's MapCodec.
package com.mojang.serialization;

/** A codec over a map of fields; only used as a type here, so it has no abstract methods. */
public abstract class MapCodec<A> {
}
