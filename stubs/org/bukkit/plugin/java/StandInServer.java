// Stand-in for a Bukkit server (the host program), not the real one: it enables the plugins whose
// plugin.yml it finds on its classpath and in plugins/*.jar, then runs their timers at 20 ticks a
// second on its one main thread until the process is stopped.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {

    public static final StandInServer SERVER = new StandInServer();
    private static final List<JavaPlugin> plugins = new ArrayList<>();
    /**
     * Each timer with its next tick and its period.
     */
    private static final Map<Runnable, long[]> timers = new LinkedHashMap<>();
    private static long currentTick;

    /**
     * Set with -Dserver.port, so that several servers can run side by side.
     */
    @Override
    public int getPort() {
        return Integer.getInteger("server.port", 25565);
    }

    public static void main(String[] args) throws Exception {
        Runtime.getRuntime().addShutdownHook(new Thread(() -> plugins.forEach(JavaPlugin::onDisable)));
        enablePlugins(new File("."));
        while (true) {
            tick();
            Thread.sleep(50);
        }
    }

    /**
     * Enables every plugin found, each with plugins/<name>/ under folder as its data folder.
     */
    public static void enablePlugins(File folder) throws Exception {
        ClassLoader loader = StandInServer.class.getClassLoader();
        for (URL yml : Collections.list(loader.getResources("plugin.yml"))) {
            enable(yml, loader, folder);
        }
        File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            URLClassLoader jarLoader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, loader);
            enable(jarLoader.findResource("plugin.yml"), jarLoader, folder);
        }
    }

    private static void enable(URL yml, ClassLoader loader, File folder) {
        try (InputStream in = yml.openStream()) {
            Map<String, Object> description = new Yaml().load(in);
            JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
            plugin.dataFolder = new File(folder, "plugins/" + description.get("name"));
            plugin.onEnable();
            plugins.add(plugin);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void schedule(Runnable task, long delay, long period) {
        timers.put(task, new long[] {currentTick + delay, period});
    }

    /**
     * One server tick: runs each timer that is due. A task that throws is printed and the rest go on.
     */
    public static void tick() {
        currentTick++;
        for (Map.Entry<Runnable, long[]> timer : new ArrayList<>(timers.entrySet())) {
            if (timer.getValue()[0] <= currentTick) {
                timer.getValue()[0] += timer.getValue()[1];
                try {
                    timer.getKey().run();
                } catch (RuntimeException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
