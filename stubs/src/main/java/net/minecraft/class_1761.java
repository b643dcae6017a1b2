// Stand-in for Minecraft's ItemGroup (class_1761).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** A creative inventory tab: a name, an icon and the items it lists. */
public class class_1761 {
    private final class_2561 displayName;
    private final Supplier<class_1799> icon;
    private final class_7914 entryCollector;

    private class_1761(class_2561 displayName, Supplier<class_1799> icon, class_7914 entryCollector) {
        this.displayName = displayName;
        this.icon = icon;
        this.entryCollector = entryCollector;
    }

    public class_2561 displayName() {
        return displayName;
    }

    public class_1799 icon() {
        return icon.get();
    }

    /** The stacks the tab lists, collected afresh, in the order added. */
    public List<class_1799> entries() {
        List<class_1799> stacks = new ArrayList<>();
        entryCollector.accept(new class_8128(), item -> stacks.add(new class_1799(item)));
        return stacks;
    }

    /** Stand-in for Minecraft's ItemGroup.Builder (class_1761.class_7913). */
    public static class class_7913 {
        private class_2561 displayName = class_2561.method_43470("");
        private Supplier<class_1799> icon = () -> class_1799.field_8037;
        private class_7914 entryCollector = (context, entries) -> { };

        public class_7913() {
        }

        /** displayName */
        public class_7913 method_47321(class_2561 name) {
            this.displayName = name;
            return this;
        }

        /** icon */
        public class_7913 method_47320(Supplier<class_1799> icon) {
            this.icon = icon;
            return this;
        }

        /** entries */
        public class_7913 method_47317(class_7914 collector) {
            this.entryCollector = collector;
            return this;
        }

        /** build */
        public class_1761 method_47324() {
            return new class_1761(displayName, icon, entryCollector);
        }
    }

    /** Stand-in for Minecraft's ItemGroup.EntryCollector (class_1761.class_7914). */
    @FunctionalInterface
    public interface class_7914 {
        void accept(class_8128 displayContext, class_7704 entries);
    }

    /** Stand-in for Minecraft's ItemGroup.DisplayContext (class_1761.class_8128); carries nothing here. */
    public static final class class_8128 {
    }

    /** Stand-in for Minecraft's ItemGroup.Entries (class_1761.class_7704). */
    @FunctionalInterface
    public interface class_7704 {
        /** add */
        void method_45421(class_1935 item);
    }
}
