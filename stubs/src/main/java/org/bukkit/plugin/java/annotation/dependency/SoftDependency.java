// Stand-in for the plugin annotation @SoftDependency, kept at run time.
package org.bukkit.plugin.java.annotation.dependency;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SoftDependency {
    String value();
}
