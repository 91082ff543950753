// Stand-in for Bukkit's JavaPlugin. Name and version come from the class's @Plugin annotation; the
// data folder is plugins/<name>/ under the server's folder; config.yml is read and written there.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Unlike Bukkit's JavaPlugin, the logger is a plain java.util.logging one named after the plugin,
 * with no message prefix.
 */
public abstract class JavaPlugin implements Plugin {
    private boolean enabled;
    private YamlConfiguration config;

    public void onEnable() {
    }

    public void onDisable() {
    }

    private org.bukkit.plugin.java.annotation.plugin.Plugin annotation() {
        return getClass().getAnnotation(org.bukkit.plugin.java.annotation.plugin.Plugin.class);
    }

    public final String getName() {
        return annotation().name();
    }

    public PluginDescriptionFile getDescription() {
        return new PluginDescriptionFile(annotation().version());
    }

    public Logger getLogger() {
        return Logger.getLogger(getName());
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public File getDataFolder() {
        return new File(getServer().getWorldContainer(), "plugins/" + getName());
    }

    public Command getCommand(String name) {
        return getServer().getPluginCommand(name);
    }

    public YamlConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        // No defaults come from a config.yml bundled in the jar, as Bukkit's reloadConfig sets
        // them.
        config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(getDataFolder(), "config.yml"));
        } catch (IOException e) {
            getLogger().log(Level.SEVERE, "Could not save config.yml", e);
        }
    }
}
