// Stand-in for the plugin annotation @Commands, kept at run time.
package org.bukkit.plugin.java.annotation.command;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Commands {
    Command[] value();
}
