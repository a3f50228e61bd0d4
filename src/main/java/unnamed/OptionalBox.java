/*
 * Wraps one possibly-null value and offers typed reads that fall back to false or 0 instead of
 * failing. of and the private constructors accept null, while ofNonNull passes its argument
 * through ObjectHelper.requireNonNull. map yields a new box, and no method changes the stored
 * value after creation.
 */
package unnamed;

import com.obraren.app.StringCodec;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OptionalBox<T> {
    private final @Nullable T value;

    private OptionalBox(@Nullable T value) {
        this.value = value;
    }

    public static <T> OptionalBox<T> of(T value) {
        return new OptionalBox<>(value);
    }

    public static <T> OptionalBox<T> empty() {
        return new OptionalBox<>();
    }

    @NotNull
    public static <T> OptionalBox<T> ofNonNull(@NotNull T value) {
        return new OptionalBox<>(ObjectHelper.requireNonNull(value, StringCodec.decodeText("")));
    }

    @NotNull
    public T orElse(@NotNull T defaultValue) {
        return value != null ? value : defaultValue;
    }

    private OptionalBox() {
        this.value = null;
    }

    @Nullable
    public T get() {
        return value;
    }

    /**
     * Only an exact Boolean counts. The typed reads below likewise match only their own boxed
     * type; for example, a box holding Integer 5 gives 0 from both asLong() and asDouble().
     */
    public boolean asBoolean() {
        if (value == null) {
            return false;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return false;
    }

    public boolean isPresent() {
        return value != null;
    }

    public void ifPresent(@NotNull ValueConsumer<? super T> consumer) {
        if (value != null) {
            consumer.accept(value);
        }
    }

    public int asInt() {
        if (value == null) {
            return 0;
        }
        if (value instanceof Integer) {
            return (Integer) value;
        }
        return 0;
    }

    public long asLong() {
        if (value == null) {
            return 0;
        }
        if (value instanceof Long) {
            return (Long) value;
        }
        return 0;
    }

    public <S> OptionalBox<S> map(@NotNull FunctionMapper<? super T, ? extends S> mapper) {
        // The mapper runs only when a value is present, and a null result from it gives an empty
        // box.
        return new OptionalBox<>(value == null ? null : mapper.apply(value));
    }

    public double asDouble() {
        if (value == null) {
            return 0;
        }
        if (value instanceof Double) {
            return (Double) value;
        }
        return 0;
    }
}
