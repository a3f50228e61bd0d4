package unnamed;

import java.util.NoSuchElementException;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

/**
 * Utility methods for {@code Optional<T>}. These functions provide
 * similar functionality to the actual {@code Optional<T>}, except these methods
 * take a value that may be {@code null} instead of an {@code Optional<T>}.
 */
public final class OptionalUtils {

	private OptionalUtils() {
		//避免实例化
		throw new AssertionError("shouldn't be instantiated");
	}

	public static <T> T filterValue(T test,
									Predicate<? super T> predicate) {
		if (test == null) {
			return null;
		} else if (predicate.test(test)) {
			return test;
		} else {
			return null;
		}
	}

	public static <T> T requirePresent(T value) {
		if (value == null)
			throw new NoSuchElementException("No value present");
		return value;
	}

	@EnsuresNonNullIf(expression="#1", result=true)
	public static boolean isPresent(Object test) {
		return test != null;
	}

	/**
	 * Executes the given consumer if the value is not {@code null}.
	 *
	 * @param value    The value of type T.
	 * @param consumer The {@code Consumer<? super T>}
	 *                 to execute if the value is not {@code null}
	 * @param <T>      The type of the value, and the type the consumer must handle.
	 */
	public static <T> void ifPresent(T value,
									 Consumer<? super T> consumer) {
		if (value != null) {
			consumer.accept(value);
		}
	}

	public static <T, X extends Throwable> T orElseThrow(T value,
	                                                     Supplier<? extends X> exceptionSupplier) throws X {
		if (value == null) {
			throw exceptionSupplier.get();
		} else {
			return value;
		}
	}

	public static <T> T orElseGet(T value,
								  Supplier<? extends T> supplier) {
		return value == null ? supplier.get() : value;
	}

	public static <T, U> U mapValue(T test,
	                                Function<? super T, ? extends U> mapper) {
		return test == null ? null : mapper.apply(test);
	}

	/**
	 * @return {@code value} if it's not {@code null}; otherwise
	 * {@code other}.
	 */
	public static <T> T orElse(T value, T other) {
		return value == null ? other : value;
	}
}
