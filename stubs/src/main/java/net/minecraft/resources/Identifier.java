// Stand-in for Minecraft 1.21.11: "namespace:path".
package net.minecraft.resources;

import com.mojang.brigadier.StringReader;

public record Identifier(String namespace, String path) {
    public static Identifier withDefaultNamespace(String path) { return new Identifier("minecraft", path); }

    public static Identifier parse(String id) {
        int colon = id.indexOf(':');
        // Nothing is validated here; the game's parse throws on illegal characters.
        return colon < 0 ? withDefaultNamespace(id) : new Identifier(id.substring(0, colon), id.substring(colon + 1));
    }

    public static Identifier read(StringReader reader) {
        int start = reader.getCursor();
        while (reader.canRead() && "abcdefghijklmnopqrstuvwxyz0123456789_-.:/".indexOf(reader.peek()) >= 0) reader.skip();
        return parse(reader.getString().substring(start, reader.getCursor()));
    }

    @Override public String toString() { return namespace + ":" + path; }
}
