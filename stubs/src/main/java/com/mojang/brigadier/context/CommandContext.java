// Stand-in for Brigadier's CommandContext.
package com.mojang.brigadier.context;

/** The command being run: its source. */
public class CommandContext<S> {
    private final S source;

    public CommandContext(S source) {
        this.source = source;
    }

    public S getSource() {
        return source;
    }
}
