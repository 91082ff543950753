// Stand-in for the plugin annotation @Author, kept at run time.
package org.bukkit.plugin.java.annotation.plugin.author;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Author {
    String value();
}
