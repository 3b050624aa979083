package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The annotated element gives text shown to the user, already translated.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Localized {
}
