// Stand-in for Bukkit's PluginManager: keeps the plugins and the listeners' @EventHandler methods,
// and calls those from LOWEST to MONITOR, passing over ignoreCancelled ones once cancelled.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Unlike Bukkit, listeners register even for a plugin that is not enabled, and disabling a plugin
 * leaves its listeners registered, so they still get events.
 */
public class PluginManager {
    private record Handler(Plugin plugin, Listener listener, Method method, EventHandler info) {
    }

    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    public boolean isPluginEnabled(String name) {
        Plugin plugin = plugins.get(name);
        return plugin != null && plugin.isEnabled();
    }

    /** A plugin that throws while enabling is logged and disabled, as on a real server. */
    public void enablePlugin(JavaPlugin plugin) {
        plugins.put(plugin.getName(), plugin);
        plugin.getLogger().info("Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        try {
            plugin.setEnabled(true);
        } catch (Throwable e) {
            plugin.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), e);
            plugin.setEnabled(false);
        }
    }

    public void disablePlugins() {
        List<JavaPlugin> order = new ArrayList<>(plugins.values());
        Collections.reverse(order);
        for (JavaPlugin plugin : order) {
            if (plugin.isEnabled()) {
                plugin.getLogger().info("Disabling " + plugin.getName());
                plugin.setEnabled(false);
            }
        }
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned, and a handler's parameters go unchecked, where Bukkit
        // also finds non-public handlers and rejects bad signatures.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(new Handler(plugin, listener, method, method.getAnnotation(EventHandler.class)));
            }
        }
    }

    public void callEvent(Event event) {
        handlers.stream().sorted(Comparator.comparing(handler -> handler.info().priority()))
                .filter(handler -> handler.method().getParameterTypes()[0].isInstance(event))
                .forEach(handler -> {
                    if (handler.info().ignoreCancelled() && event instanceof Cancellable cancellable && cancellable.isCancelled()) {
                        return;
                    }
                    try {
                        handler.method().invoke(handler.listener(), event);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        handler.plugin().getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName()
                                + " to " + handler.listener().getClass().getName(), e.getCause());
                    }
                });
    }
}
