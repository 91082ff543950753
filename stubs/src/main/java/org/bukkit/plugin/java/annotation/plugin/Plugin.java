// Stand-in for the plugin annotation @Plugin, kept at run time: the stand-in server reads name and
// version from it, and the commands from @Commands, in place of a plugin.yml.
package org.bukkit.plugin.java.annotation.plugin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Plugin {
    String name();

    String version();
}
