// Stand-in for Minecraft 1.21.11's server start: boots the mods on the
// classpath as Fabric Loader does, then runs console lines from standard input until "stop".
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.server.dedicated.DedicatedServer;

public class Main {
    public static void main(String[] args) throws Exception {
        DedicatedServer server = start();
        System.out.println("Done! Type a command, a host verb (see README) or stop.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); )
            if (!line.isBlank()) System.out.print(server.handleConsoleInput(line));
    }

    public static DedicatedServer start() throws Exception {
        FabricLoaderImpl.boot();
        return new DedicatedServer();
    }
}
