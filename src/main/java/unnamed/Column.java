package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    /**
     * the column name.
     *
     * @return
     */
    String name() default "";

    /**
     * the column default value; "_ali_sqlite_val_" stands for no default value.
     *
     * @return
     */
    String defaultValue() default "_ali_sqlite_val_";

    /**
     * the value is nullable or not.
     *
     * @return
     */
    boolean nullable() default true;

    /**
     * the table order.
     *
     * @return
     */
    int order() default 0;

    /**
     * the column unique or not.
     *
     * @return
     */
    boolean unique() default false;

    /**
     * the indexes, separated by commas.
     */
    String indexes() default "";

    String uniqueIndex() default "";

    /**
     * the other constraints, separated by commas.
     */
    String constraints() default "";
}
