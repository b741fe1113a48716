/*
 * Name annotation retained at runtime so that Commands.getName can read it by reflection; defaults
 * to "unknown".
 */
package org.selranix.api.command;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface GameCommand
{
    String value() default "unknown";
}
