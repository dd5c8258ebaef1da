// Stand-in for xUtils 2 (com.lidroid.xutils): @Id marks the primary-key field (int/long ids auto-increment).
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
    /** 列名, 空时用字段名 */
    String column() default "";
}
