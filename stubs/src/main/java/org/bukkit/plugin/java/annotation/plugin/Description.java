// Stand-in for the plugin annotation @Description, kept at run time.
package org.bukkit.plugin.java.annotation.plugin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Description {
    String value();
}
