// Stands in for LitePal 1.x (org.litepal.annotation.Column).
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /** true keeps the field out of the table. */
    boolean ignore() default false;
}
