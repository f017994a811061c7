/*
 * Annotation kept at runtime on classes, carrying a required table name and an optional onCreated
 * string that defaults to empty.
 */
package com.bradaza.gcsdk.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name();

    String onCreated() default "";
}
