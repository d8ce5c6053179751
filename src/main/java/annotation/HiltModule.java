package annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class that declares bindings of the app's component (a Hilt module). */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface HiltModule {
}
