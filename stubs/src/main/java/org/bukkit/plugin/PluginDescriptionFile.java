// Stand-in for Bukkit's PluginDescriptionFile: here made from the plugin's @Plugin annotation.
package org.bukkit.plugin;

public class PluginDescriptionFile {
    private final String version;

    public PluginDescriptionFile(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}
